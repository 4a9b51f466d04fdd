package app.tracks

import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.media3.session.legacy.SessionCompatUtils
import app.dispatch.DispatchRunnable

class TrackHandle(private val handler: Handler = Handler(Looper.getMainLooper())) : SessionCompatUtils() {
    private var on = false
    val isActive get() = on
    var pending = false
    var uri: Uri? = null
        private set
    override fun setActive(active: Boolean) { on = active }
    fun load(uri: Uri) { this.uri = uri }
    fun open(uri: Uri) { pending = true; handler.post(DispatchRunnable(3, this, uri)) }
}
