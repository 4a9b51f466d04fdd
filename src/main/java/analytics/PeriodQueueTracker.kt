package analytics

import collect.ImmutableSeq
import mediacore.Timeline
import mediacore.TimelinePeriod
import mediasource.PeriodId

class PeriodQueueTracker {
    val period = TimelinePeriod()
    var queue = ImmutableSeq.copyOf(emptyList<Any>())
    var currentPlayerPeriod: PeriodId? = null
    var playingPeriod: PeriodId? = null
    var readingPeriod: PeriodId? = null
    val timelines = HashMap<PeriodId, Timeline>()

    // Keeps the timeline for each tracked period that it contains.
    fun updateTimelines(timeline: Timeline) {
        timelines.clear()
        for (id in listOfNotNull(playingPeriod, readingPeriod, currentPlayerPeriod) + queue) if (timeline.indexOf((id as PeriodId).uid) >= 0) timelines[id] = timeline
    }
}
