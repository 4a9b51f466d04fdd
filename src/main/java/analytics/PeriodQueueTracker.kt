package analytics

import collect.ImmutableSeq
import mediacore.Timeline
import mediacore.TimelinePeriod
import mediasource.PeriodId

// b: queue, e: playing period, f: reading period, d: current player period, a: scratch period.
class PeriodQueueTracker {
    val a = TimelinePeriod()
    var b = ImmutableSeq.copyOf(emptyList<Any>())
    var d: PeriodId? = null
    var e: PeriodId? = null
    var f: PeriodId? = null
    val timelines = HashMap<PeriodId, Timeline>()

    // Keeps the timeline for each tracked period that it contains.
    fun p(timeline: Timeline) {
        timelines.clear()
        for (id in listOfNotNull(e, f, d) + b) if (timeline.indexOf((id as PeriodId).uid) >= 0) timelines[id] = timeline
    }
}
