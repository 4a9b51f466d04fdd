package analytics

import android.os.SystemClock
import androidx.media3.common.b_2
import java.util.concurrent.CopyOnWriteArrayList
import mediasource.PeriodId
import playback.ReuseEvaluation
import u0.ExoPlayerImpl

class EventTime(val realtimeMs: Long, val windowIndex: Int?, val periodId: PeriodId?)

interface AnalyticsListener {
    fun onEvent(flag: Int, eventTime: EventTime) {}
    fun onDecoderReleased(eventTime: EventTime, name: String, video: Boolean) {}
    fun onInputFormatChanged(eventTime: EventTime, format: b_2?, reuse: ReuseEvaluation?, video: Boolean) {}
    fun onSessionError(eventTime: EventTime, error: Exception?) {}
}

// What sendEvent takes: an event that reports itself to one listener.
fun interface AnalyticsPayload {
    fun invoke(listener: AnalyticsListener)
}

// kind 0: video renderer, 1: audio renderer.
class FormatChangedEvent(val eventTime: EventTime, val format: b_2?, val reuse: ReuseEvaluation?, val kind: Int) : AnalyticsPayload {
    override fun invoke(listener: AnalyticsListener) = listener.onInputFormatChanged(eventTime, format, reuse, kind == 0)
}

class AnalyticsHub(val player: ExoPlayerImpl) {
    val listeners = CopyOnWriteArrayList<AnalyticsListener>()
    val queueTracker = PeriodQueueTracker()

    // Event time of the reading period.
    fun newEventTime() = EventTime(SystemClock.elapsedRealtime(), null, queueTracker.readingPeriod)

    fun sendEvent(eventTime: EventTime, eventFlag: Int, event: AnalyticsPayload) {
        for (listener in listeners) {
            listener.onEvent(eventFlag, eventTime)
            event.invoke(listener)
        }
    }

    fun onSessionError(index: Int?, periodId: PeriodId?, error: Exception?) {
        val eventTime = EventTime(SystemClock.elapsedRealtime(), index, periodId)
        sendEvent(eventTime, 1024) { it.onSessionError(eventTime, error) }
    }
}
