// Stand-in for Material's MaterialDatePicker (v_2) and its DateSelector.
package com.google.android.material.datepicker

import android.view.View
import android.widget.CheckedTextView

fun interface DateSelector { fun l(): Boolean }

class v_2(val O: View, val M: CheckedTextView, private val selector: DateSelector) {
    var B_3 = 0
    var shownMode = -1
    fun i(): DateSelector = selector
    /**
     * Fixed English; Material's picker uses string resources instead.
     */
    fun m(toggle: CheckedTextView) { toggle.contentDescription = if (B_3 == 1) "Switch to calendar input mode" else "Switch to text input mode" }
    fun l() { shownMode = B_3 }
}
