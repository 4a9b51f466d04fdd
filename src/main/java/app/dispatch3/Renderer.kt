package app.dispatch3

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import app.dispatch.DispatchRunnable

class Renderer(private val handler: Handler = Handler(Looper.getMainLooper())) {
    var bitmap: Bitmap? = null
        private set
    fun post(decoded: Bitmap) { handler.post(DispatchRunnable(2, this, decoded)) }
    companion object {
        @JvmStatic fun onBitmapLoaded(renderer: Renderer, bitmap: Bitmap) { renderer.bitmap = bitmap }
    }
}
