// Stand-in for Material's BottomSheetBehavior.
package com.google.android.material.bottomsheet

import android.view.View

open class BottomSheetBehavior<V : View> {
    var M: androidx.customview.widget.g_2? = null
    var L_3 = 4
    fun H(state: Int) {
        L_3 = state
    }
    companion object {
        const val STATE_SETTLING = 2
    }
}
