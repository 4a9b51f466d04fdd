// Stand-in for React Native's LogBoxDialog window-insets listener.
package com.facebook.react.devsupport

import J.WindowInsetsCompat
import android.view.View

object LogBoxDialog {
    // Pads the view by the system-window insets and hands them on.
    fun a(view: View, insets: WindowInsetsCompat): Any? {
        view.setPadding(insets.systemWindowInsetLeft, insets.systemWindowInsetTop, insets.systemWindowInsetRight, insets.systemWindowInsetBottom)
        return insets
    }
}
