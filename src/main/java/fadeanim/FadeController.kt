package fadeanim

import android.animation.ValueAnimator
import android.view.View
import app.dispatch3.AnimationUpdateDispatcher

class FadeController(val view: View) {
    val animator: ValueAnimator = ValueAnimator().apply { addUpdateListener(AnimationUpdateDispatcher(this@FadeController, 3)) }
    fun fadeTo(alpha: Float) { animator.setFloatValues(view.alpha, alpha); animator.start() }
}
