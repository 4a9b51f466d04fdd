package app.video

import android.graphics.SurfaceTexture
import android.os.Handler
import android.os.Looper
import android.view.Surface
import app.dispatch.DispatchRunnable
import app.player.SurfaceListener
import java.util.concurrent.CopyOnWriteArrayList

// The GL view's surface holder: kind 15 of app.dispatch attaches a texture, kind 14 of app.dispatch2 releases it.
class SurfaceOwner(private val handler: Handler = Handler(Looper.getMainLooper())) {
    var surfaceTexture: SurfaceTexture? = null
    var surface: Surface? = null
    val listeners = CopyOnWriteArrayList<SurfaceListener>()

    fun onSurfaceTextureAvailable(texture: SurfaceTexture) = handler.post(DispatchRunnable(15, this, texture))
    fun release() = handler.post(app.dispatch2.DispatchRunnable(this, 14))
}
