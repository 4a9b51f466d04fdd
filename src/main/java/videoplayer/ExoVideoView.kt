/*
 * A video view for a React context. It hosts an ExoPlayerView, sends layout and source changes
 * through dispatch objects, and builds a player whose timeline has one period taken from the
 * source URI. VideoEventEmitter turns errors into onVideoError events with string fields.
 */
package videoplayer

import android.app.PictureInPictureParams
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import app.dispatch3.DispatchRunnable
import app.dispatch3.Invalidatable
import app.dispatch3.LayoutChangeDispatcher
import com.facebook.react.uimanager.ThemedReactContext
import mediacore.Timeline
import trackselect.TrackParams
import u0.ExoPlayerImpl
import videosource.VideoSource

// Sends the view's events to JS through sink(eventName, payload).
class VideoEventEmitter(private val sink: (String, Map<String, String>) -> Unit) {
    fun onError(message: String, exception: Exception, code: String) =
        sink("onVideoError", mapOf("errorString" to message, "errorException" to exception.toString(), "errorCode" to code))
}

class ExoPlayerView(context: Context) : FrameLayout(context), Invalidatable {
    var player: ExoPlayerImpl? = null
        set(value) { field = value; post(app.dispatch2.DispatchRunnable(this, 3)) }
}

class ExoVideoView(val themedContext: ThemedReactContext, val events: VideoEventEmitter) : FrameLayout(themedContext) {
    val playerView = ExoPlayerView(themedContext)
    var pipParamsBuilder: PictureInPictureParams.Builder? = null
    var playerInitialized = false
        private set
    var currentSource: VideoSource? = null
        private set
    var initFailed = false
    private val mainHandler = Handler(Looper.getMainLooper())

    init {
        addView(playerView)
        // The listener sits on playerView, so the child's layout changes, not this view's, reach
        // kind 2.
        playerView.addOnLayoutChangeListener(LayoutChangeDispatcher(this, 2))
    }

    // The player is (re)built on the main thread by type 7.
    fun setSrc(source: VideoSource?) = mainHandler.post(DispatchRunnable(this, source, this, 7))

    fun initializePlayer(source: VideoSource?) {
        // Throws IllegalArgumentException "Invalid video source" when source or its uri is null.
        // This happens before any field changes, so a failed call keeps the previous source and
        // player.
        val uri = requireNotNull(source?.uri) { "Invalid video source" }
        currentSource = source
        // Each call creates a new player whose timeline has one period with the uri as its uid;
        // the setter then posts its kind 3 update.
        playerView.player = ExoPlayerImpl(TrackParams(), Timeline(uri))
        playerInitialized = true
    }
}
