// Stand-in for the obfuscated media3 analytics helper (find the player's current period in the queue).
package androidx.appcompat.widget

import collect.ImmutableSeq
import mediacore.TimelinePeriod
import mediasource.PeriodId
import u0.ExoPlayerImpl

object w_2 {
    @JvmStatic fun f(player: ExoPlayerImpl, queue: ImmutableSeq?, playing: PeriodId?, period: TimelinePeriod?): PeriodId? {
        val t = player.getTimeline()
        val uid = if (t.periodCount == 0) null else t.getPeriod(player.currentPeriodIndex, period ?: TimelinePeriod()).uid
        return queue?.firstOrNull { (it as PeriodId).uid == uid } as PeriodId? ?: playing?.takeIf { queue.isNullOrEmpty() && it.uid == uid }
    }
}
