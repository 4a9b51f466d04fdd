// Stand-in for AndroidX RecyclerView: the view, its holder, DefaultItemAnimator's parts, FastScroller, StaggeredGridLayoutManager.
package androidx.recyclerview.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.ViewPropertyAnimator
import android.widget.LinearLayout

// Lays its rows out one under the other.
open class RecyclerView(c: Context) : LinearLayout(c) {
    /**
     * Here LinearLayout stacks the children vertically, while AndroidX RecyclerView lays out no
     * child until a LayoutManager is set.
     */
    init { orientation = VERTICAL }
    abstract class Adapter
    var adapter: Adapter? = null
    var a0: J_2? = h()
    var y0 = false
    fun G(holder: d0_2): Int = if (holder.boundAdapter != null && holder.ownerList === this) holder.position else -1
}

abstract class d0_2(val a: View) {
    var boundAdapter: RecyclerView.Adapter? = null
    lateinit var ownerList: RecyclerView
    var position = -1
}

abstract class J_2 {
    var c = 120L
    var d = 120L
    var e = 250L
    var f = 250L
}

open class h : J_2() {
    val h = ArrayList<d0_2>()
    val i = ArrayList<d0_2>()
    val j = ArrayList<g_2>()
    val k = ArrayList<f_2>()
    val l = ArrayList<ArrayList<d0_2>>()
    val m = ArrayList<ArrayList<g_2>>()
    val n = ArrayList<ArrayList<f_2>>()
    val q = ArrayList<d0_2>()
}

class g_2(val a: d0_2)
class f_2(val a: d0_2)

class c_2(val h: h, val d: d0_2, val anim: ViewPropertyAnimator, val v: View) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        anim.setListener(null)
        v.alpha = 1f
        h.q.remove(d)
    }
}

class b_2(val h: h, val batch: ArrayList<*>, val kind: Int) : Runnable {
    override fun run() {
        for (x in batch) when (kind) {
            0 -> (x as g_2).a.a.animate().translationX(0f).translationY(0f).setDuration(h.e).start()
            1 -> (x as f_2).a.a.animate().alpha(0f).setDuration(h.f).start()
            else -> (x as d0_2).a.animate().alpha(1f).setDuration(h.c).start()
        }
        batch.clear()
        (arrayOf<Any>(h.m, h.n, h.l)[kind] as ArrayList<*>).remove(batch)
    }
}

class l_2(val z: ValueAnimator = ValueAnimator.ofFloat(0f, 1f)) {
    var A = 0
}

class StaggeredGridLayoutManager(val rv: RecyclerView) {
    var gaps = false
    fun C0(): Boolean {
        if (!gaps) return false
        gaps = false
        rv.requestLayout()
        return true
    }
}
