package app.media

import android.os.Handler
import android.os.Looper
import androidx.media3.extractor.metadata.icy.IcyHeaders
import app.dispatch.DispatchRunnable
import app.extractor.SeekInfo

fun interface SourceInfoListener { fun onSourceInfoRefreshed(seekable: Boolean, unbounded: Boolean, durationUs: Long) }

class MediaStream(val listener: SourceInfoListener, val icyHeaders: IcyHeaders?, val lengthKnown: Boolean, private val handler: Handler = Handler(Looper.getMainLooper())) {
    var seekInfo: SeekInfo? = null
    var durationUs = -9223372036854775807L
    var unbounded = false
    var dataType = 1
    var prepared = false
        private set
    fun onSeekInfo(info: SeekInfo) { handler.post(DispatchRunnable(11, this, info)) }
    fun finishPrepare() { if (seekInfo != null) prepared = true }
}
