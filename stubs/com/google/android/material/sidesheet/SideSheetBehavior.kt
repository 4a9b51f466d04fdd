// Stand-in for Material's SideSheetBehavior.
package com.google.android.material.sidesheet

import android.view.View
import androidx.customview.widget.g_2

class SideSheetBehavior<V : View> {
    var i: g_2? = null
    var h = 5
    /**
     * Unlike Material, accepts any state.
     */
    fun s(state: Int) { h = state }
}
