// Stand-in for Material's end-icon delegates: clear text (c_2), dropdown (i), password toggle (t_2).
package com.google.android.material.textfield

import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText

class c_2(val i: EditText?, val icon: View) {
    fun q() { icon.visibility = if (i?.text.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE }
}

class i(val d: View) {
    var dropdownShowing = false
    fun u() { dropdownShowing = !dropdownShowing }
}

class t_2(val f: EditText) {
    var passwordShown = false
    fun q() { passwordShown = f.transformationMethod !is PasswordTransformationMethod }
}
