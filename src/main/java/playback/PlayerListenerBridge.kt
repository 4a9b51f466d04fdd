/*
 * updateQueue carries the queue and reading period to the handler's thread and returns whether
 * Handler.post queued the runnable.
 */
package playback

import analytics.AnalyticsHub
import android.os.Handler
import app.dispatch3.DispatchRunnable
import collect.ListSource
import mediasource.PeriodId

class PlayerListenerBridge(val analytics: AnalyticsHub, private val handler: Handler) {
    fun updateQueue(queue: ListSource, readingPeriod: PeriodId?) = handler.post(DispatchRunnable(this, queue, readingPeriod, 16))
}
