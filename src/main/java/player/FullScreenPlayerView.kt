/*
 * Shows the video view in a full-screen dialog. onStart posts a keep-screen-on runnable to the
 * main looper, and onStop removes any queued copy of it before the dialog stops.
 */
package player

import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import app.async.tasks.MultiTaskRunnable
import videoplayer.ExoVideoView

class FullScreenPlayerView(context: Context, val videoView: ExoVideoView) : Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
    val keepScreenOnHandler = Handler(Looper.getMainLooper())
    private val keepScreenOn = MultiTaskRunnable(this)
    override fun onStart() {
        super.onStart()
        keepScreenOnHandler.post(keepScreenOn)
    }
    override fun onStop() {
        // removeCallbacks drops only queued copies; a copy that is already running finishes.
        keepScreenOnHandler.removeCallbacks(keepScreenOn)
        super.onStop()
    }
}
