package app.analytics

import analytics.AnalyticsListener
import analytics.AnalyticsPayload
import analytics.EventTime

// Decoder released; kind 1: video decoder, 0: audio decoder. message is the decoder name.
class AnalyticsEvent(val eventTime: EventTime, val message: String, val kind: Int) : AnalyticsPayload {
    override fun invoke(listener: AnalyticsListener) = listener.onDecoderReleased(eventTime, message, kind == 1)
}
