package activity

import android.app.Activity
import android.content.res.Configuration
import app.dispatch3.DispatchRunnable
import java.util.concurrent.CopyOnWriteArrayList
import videoplayer.LeaveHintListener
import videoplayer.PipModeListener

open class HostActivity : Activity() {
    private val pipListeners = CopyOnWriteArrayList<PipModeListener>()
    private val hintListeners = CopyOnWriteArrayList<LeaveHintListener>()
    fun removeOnPictureInPictureModeChangedListener(l: PipModeListener) = pipListeners.remove(l)
    fun removeOnUserLeaveHintListener(l: LeaveHintListener) = hintListeners.remove(l)
    // Adds both listeners; the returned runnable (type 6) removes them again.
    fun addPipListeners(pip: PipModeListener, hint: LeaveHintListener): Runnable {
        pipListeners.add(pip)
        hintListeners.add(hint)
        return DispatchRunnable(this, pip, hint, 6)
    }
    override fun onPictureInPictureModeChanged(inPip: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(inPip, newConfig)
        for (l in pipListeners) l.onPipModeChanged(inPip)
    }
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        for (l in hintListeners) l.onUserLeaveHint()
    }
}
