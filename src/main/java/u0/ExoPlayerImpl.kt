/*
 * A minimal player that keeps its state in plain fields: the constructor's track params and
 * timeline, playback info, commands, listeners, analytics and the surface. Thread checks compare
 * against the looper captured at construction.
 */
package u0

import analytics.AnalyticsHub
import android.os.Looper
import android.view.Surface
import androidx.media3.common.b_2
import app.core.SessionInfo
import app.session.ListenerQueue
import mediacore.Timeline
import playback.PlayerCore
import playerbase.CommandAwarePlayer
import trackselect.TrackParams

class PlaybackInfo(val state: Int = 1, val playWhenReady: Boolean = false, val playbackSuppressionReason: Int = 0)

// The player: one object for every cast made on it (ExoPlayerImpl, PlayerCore, CommandAwarePlayer).
class ExoPlayerImpl(private var params: TrackParams = TrackParams(), private val timeline: Timeline = Timeline()) : PlayerCore, CommandAwarePlayer {
    /**
     * This is the creating thread's looper, or the main looper when that thread has none.
     * verifyApplicationThread throws IllegalStateException on any other thread.
     */
    private val looper = Looper.myLooper() ?: Looper.getMainLooper()
    /**
     * Replaced whole rather than mutated. The defaults are state 1, playWhenReady false and
     * suppression 0.
     */
    var playbackInfo = PlaybackInfo()
    /**
     * Starts with command 29 only. isCommandAvailable is a set lookup, so any other number gives
     * false until it is added.
     */
    val commands = mutableSetOf(29)
    val listeners = ListenerQueue()
    val analytics = AnalyticsHub(this)
    var sessionInfo: SessionInfo? = null
    var videoFormat: b_2? = null
    var currentPeriodIndex = 0
    var surface: Surface? = null
        private set

    fun getPlaybackState() = playbackInfo.state
    fun getPlayWhenReady() = playbackInfo.playWhenReady
    fun verifyApplicationThread() = check(Looper.myLooper() == looper) { "Player is accessed on the wrong thread" }
    override fun isCommandAvailable(command: Int) = command in commands
    override fun getTrackParams() = params
    override fun setTrackParams(params: TrackParams) { this.params = params }
    fun setVideoSurface(surface: Surface?) { this.surface = surface }
    fun getTimeline() = timeline
}
