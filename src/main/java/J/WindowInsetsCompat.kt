package J

import android.view.WindowInsets

@Suppress("DEPRECATION")
class WindowInsetsCompat(@JvmField val insets: WindowInsets) {
    val systemWindowInsetLeft get() = insets.systemWindowInsetLeft
    val systemWindowInsetTop get() = insets.systemWindowInsetTop
    val systemWindowInsetRight get() = insets.systemWindowInsetRight
    val systemWindowInsetBottom get() = insets.systemWindowInsetBottom
}
