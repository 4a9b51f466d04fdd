// Stand-in for AndroidX ViewDragHelper.
package androidx.customview.widget

import android.view.View

class g_2(val o: Int) {
    var state = 0
    private var v: View? = null
    private var x = 0
    private var y = 0
    fun p(s: Int) {
        state = s
        if (s == 0) v = null
    }
    fun s(child: View, left: Int, top: Int): Boolean {
        v = child
        x = left
        y = top
        val moving = child.left != left || child.top != top
        p(if (moving) 2 else 0)
        return moving
    }
    fun g(): Boolean {
        val c = v
        if (state != 2 || c == null) return false
        // Halves the gap on each call, unlike ViewDragHelper, which follows a timed scroller.
        c.offsetLeftAndRight((x - c.left).let { it - it / 2 })
        c.offsetTopAndBottom((y - c.top).let { it - it / 2 })
        val more = c.left != x || c.top != y
        if (!more) p(0)
        return more
    }
}
