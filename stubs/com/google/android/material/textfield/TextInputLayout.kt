// Stand-in for Material's TextInputLayout and its end-icon area (EndCompoundLayout).
package com.google.android.material.textfield

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout

class EndCompoundLayout(c: Context) : LinearLayout(c) {
    val u: View = CheckBox(c).also { addView(it) }
}

open class TextInputLayout(c: Context) : LinearLayout(c) {
    val i_2 = EndCompoundLayout(c).also { addView(it) }
    var errorText: CharSequence? = null
    /**
     * Only stores the text, while Material's setError also turns error display on and shows or
     * hides the message.
     */
    fun setError(error: CharSequence?) {
        errorText = error
    }
}
