// Stand-in for AndroidX ListViewAutoScrollHelper (g_2) and its ClampedScroller (a_2).
package androidx.core.widget

import android.view.View
import android.widget.ListView

class a_2(val d: Float, val i: Int, private val up: Int = 500) {
    var e = 0L
    var f = 0L
    var g = -1L
    var h = 0f
    fun a(t: Long): Float = when {
        t < e -> 0f
        g < 0 || t < g -> 0.5f * ((t - e) / up.toFloat()).coerceIn(0f, 1f)
        else -> 1 - h + h * ((t - g) / i.toFloat()).coerceIn(0f, 1f)
    }
}

/**
 * Unlike AndroidX's helper, this g_2 is not a View.OnTouchListener.
 */
class g_2(val E: ListView, val d: a_2) {
    val i: View = E
    var A = false
    var B = false
    var C = false
    fun e() = d.d != 0f && E.canScrollList(if (d.d > 0) 1 else -1)
}
