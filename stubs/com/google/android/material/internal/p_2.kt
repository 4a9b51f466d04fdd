// Stand-in for Material's ViewUtils.OnApplyWindowInsetsListener (insets plus the view's initial relative padding).
package com.google.android.material.internal

import J.WindowInsetsCompat
import N0.PaddingState
import android.view.View

interface p_2 {
    fun b(view: View, insets: WindowInsetsCompat, state: PaddingState): WindowInsetsCompat
}
