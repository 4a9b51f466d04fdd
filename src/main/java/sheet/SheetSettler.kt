/*
 * continueSettling always records the newest target but posts the step only when none is queued.
 * Repeated calls before the next frame share one step, and the latest state wins.
 */
package sheet

import android.view.View
import app.dispatch2.DispatchRunnable
import com.google.android.material.sidesheet.SideSheetBehavior

// Steps a side sheet's settle animation once per frame until it reaches targetState (DispatchRunnable kind 7).
class SheetSettler(val behavior: SideSheetBehavior<*>, private val view: View) {
    var isPosted = false
    var targetState = 0
    private val step = DispatchRunnable(this, 7)

    fun continueSettling(state: Int) {
        targetState = state
        if (!isPosted) {
            view.postOnAnimation(step)
            isPosted = true
        }
    }
}
