package app.dispatch

import android.graphics.Typeface
import android.os.Handler
import android.os.Looper

abstract class ResourceLoader {
    abstract fun onTypefaceLoaded(typeface: Typeface)
    fun deliver(typeface: Typeface, handler: Handler? = null) {
        (handler ?: Handler(Looper.getMainLooper())).post(DispatchRunnable(0, this, typeface))
    }
}
