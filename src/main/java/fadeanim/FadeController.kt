/*
 * Animates a view's alpha with one shared animator. fadeTo runs it from the current alpha to the
 * target, and perform fades to 0.
 */
package fadeanim

import android.animation.ValueAnimator
import android.view.View
import app.dispatch2.DispatchRunnable
import app.dispatch3.AnimationUpdateDispatcher
import deferred.DeferredAction

class FadeController(val view: View) : DeferredAction {
    val animator: ValueAnimator = ValueAnimator().apply { addUpdateListener(AnimationUpdateDispatcher(this@FadeController, 3)) }
    fun fadeTo(alpha: Float) { animator.setFloatValues(view.alpha, alpha); animator.start() }
    /**
     * Returns View.postDelayed's result; false means the runnable was not queued.
     */
    fun fadeOutAfter(delayMs: Long) = view.postDelayed(DispatchRunnable(this, 6), delayMs)
    override fun perform() = fadeTo(0f)
}
