package app.tracks

import android.net.Uri
import android.os.Handler
import android.os.Looper
import app.dispatch.DispatchRunnable

class TrackHandle(private val handler: Handler = Handler(Looper.getMainLooper())) {
    private var on = false
    val isActive get() = on
    var pending = false
    var uri: Uri? = null
        private set
    fun setActive(active: Boolean) { on = active }
    fun load(uri: Uri) { this.uri = uri }
    fun open(uri: Uri) { pending = true; handler.post(DispatchRunnable(3, this, uri)) }
}
