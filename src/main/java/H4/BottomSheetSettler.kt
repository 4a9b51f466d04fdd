package H4

import android.view.View
import app.async.tasks.MultiTaskRunnable
import com.google.android.material.bottomsheet.BottomSheetBehavior

class BottomSheetSettler(val behavior: BottomSheetBehavior<*>, private val sheet: View) {
    var targetState = 0
    var isPosted = false
    private val settle = MultiTaskRunnable(this, -1)
    fun continueSettling(state: Int) {
        targetState = state
        if (!isPosted) {
            sheet.postOnAnimation(settle)
            isPosted = true
        }
    }
}
