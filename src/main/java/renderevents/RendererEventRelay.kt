/*
 * Both methods only post. The format and the reuse evaluation, either of which may be null, travel
 * inside the DispatchRunnable to the handler's thread. Each method returns whether the post was
 * queued, and RelayOwner gives access to the player.
 */
package renderevents

import android.os.Handler
import androidx.media3.common.b_2
import app.dispatch3.DispatchRunnable
import playback.ReuseEvaluation
import u0.ExoPlayerImpl

class RelayOwner(val player: ExoPlayerImpl)

// Renderer events, posted to the player on handler: type 4 for video, 18 for audio.
class RendererEventRelay(private val handler: Handler, val owner: RelayOwner) {
    fun videoInputFormatChanged(format: b_2?, reuse: ReuseEvaluation?) = handler.post(DispatchRunnable(this, format, reuse, 4))
    fun audioInputFormatChanged(format: b_2?, reuse: ReuseEvaluation?) = handler.post(DispatchRunnable(this, format, reuse, 18))
}
