// Stand-in for AndroidX DrawerLayout, its LayoutParams and its ViewDragCallback.
package androidx.drawerlayout.widget

import android.content.Context
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

class e_2(val gravity: Int) : ViewGroup.MarginLayoutParams(-1, -1) {
    var c = false
}

open class g_2(c: Context) : ViewGroup(c) {
    var lockMode = 0
    fun findDrawerWithGravity(gravity: Int): View? {
        for (i in 0 until childCount) if ((getChildAt(i).layoutParams as? e_2)?.gravity == gravity) return getChildAt(i)
        return null
    }
    /**
     * Ignores drawer and returns one mode for all, unlike DrawerLayout's per-edge lock modes.
     */
    fun getDrawerLockMode(drawer: View) = lockMode
    fun closeDrawer(drawer: View) {
        val lp = drawer.layoutParams as e_2
        lp.c = false
        // Jumps off-screen at once, while DrawerLayout animates the close.
        drawer.offsetLeftAndRight((if (lp.gravity == Gravity.LEFT) -drawer.width else width) - drawer.left)
    }
    fun cancelChildViewTouch() {
        val e = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0f, 0f, 0)
        for (i in 0 until childCount) getChildAt(i).dispatchTouchEvent(e)
        e.recycle()
    }
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {}
}

class f_2(val a: Int, val b: androidx.customview.widget.g_2, val d: g_2)
