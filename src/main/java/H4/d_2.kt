package H4

import android.view.View
import app.async.tasks.MultiTaskRunnable
import com.google.android.material.bottomsheet.BottomSheetBehavior

class d_2(val e: BottomSheetBehavior<*>, private val sheet: View) {
    var b = 0
    var c = false
    private val settle = MultiTaskRunnable(this, -1)
    fun a(state: Int) {
        b = state
        if (!c) {
            sheet.postOnAnimation(settle)
            c = true
        }
    }
}
