package app.dispatch3

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import com.awaser.R
import tasks.DeferredTask

class ControlsLayoutManager(
    val rootView: ViewGroup, val centerControls: View?, val bottomBar: View?, val leftSection: View?,
    val basicControls: ViewGroup?, val extraControls: ViewGroup?, var showTimeoutMs: Long = 5000
) : DeferredTask {
    val rightSection: View? = rootView.findViewById(R.id.exo_overflow_show)
    var minimalMode = false
    private val hideAction = app.dispatch2.DispatchRunnable(this, 0)
    val overflowShowAnimator = overflowAnimator(0f, 1f)
    val overflowHideAnimator = overflowAnimator(1f, 0f)

    init {
        rootView.addOnLayoutChangeListener(LayoutChangeDispatcher(this, 1))
        val click = ClickDispatcher(this, 4)
        rightSection?.setOnClickListener(click)
        rootView.findViewById<View>(R.id.exo_overflow_hide)?.setOnClickListener(click)
    }

    private fun overflowAnimator(from: Float, to: Float) = ValueAnimator.ofFloat(from, to).apply {
        duration = 250
        addUpdateListener {
            val p = it.animatedValue as Float
            extraControls?.run { visibility = if (p > 0f) View.VISIBLE else View.INVISIBLE; translationX = width * (1 - p) }
            basicControls?.alpha = 1 - p
        }
    }

    override fun execute() { rootView.visibility = View.INVISIBLE }

    fun resetHideTimer() {
        rootView.removeCallbacks(hideAction)
        if (showTimeoutMs > 0) rootView.postDelayed(hideAction, showTimeoutMs)
    }

    companion object {
        fun widthWithMargins(v: View?): Int {
            if (v == null) return 0
            val lp = v.layoutParams as? ViewGroup.MarginLayoutParams ?: return v.width
            return v.width + lp.leftMargin + lp.rightMargin
        }
    }
}

class ControlsLayoutTask(val manager: ControlsLayoutManager, val kind: Int) : Runnable {
    override fun run() {
        if (kind == 1) {
            val shown = if (manager.minimalMode) View.INVISIBLE else View.VISIBLE
            manager.leftSection?.visibility = shown
            manager.basicControls?.visibility = shown
            return
        }
        val basic = manager.basicControls ?: return
        val extra = manager.extraControls ?: return
        // Every button moves back to the basic row (before its overflow button), then the last ones
        // move to the overflow row until the rest fit.
        while (extra.childCount > 1) extra.getChildAt(0).let { extra.removeView(it); basic.addView(it, basic.childCount - 1) }
        manager.rightSection?.visibility = View.GONE
        val root = manager.rootView
        val width = root.width - root.paddingLeft - root.paddingRight
        var used = ControlsLayoutManager.widthWithMargins(manager.leftSection)
        for (i in 0 until basic.childCount - 1) used += ControlsLayoutManager.widthWithMargins(basic.getChildAt(i))
        if (used <= width) return
        manager.rightSection?.visibility = View.VISIBLE
        used += ControlsLayoutManager.widthWithMargins(manager.rightSection)
        while (used > width && basic.childCount > 1) {
            val v = basic.getChildAt(basic.childCount - 2)
            used -= ControlsLayoutManager.widthWithMargins(v)
            basic.removeView(v); extra.addView(v, 0)
        }
    }
}
