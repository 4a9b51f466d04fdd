/*
 * Routes each animation frame to one of four update bodies chosen by the constructor's type code,
 * casting the untyped target to the class that body expects. Type 0 stores the animated float on a
 * time bar and redraws it, type 1 hands the animator to a static helper, and the last branch sets
 * a view's alpha.
 */
package app.dispatch3

import android.animation.ValueAnimator
import android.app.Activity
import androidx.media3.ui.DefaultTimeBar
import com.facebook.react.modules.statusbar.`StatusBarModule$setColor$1`
import fadeanim.FadeController

class AnimationUpdateDispatcher(

    val target: Any?,

    /** Selects which update body [onAnimationUpdate] executes. */
    val type: Int,


) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {

        // Any code other than 0, 1 or 2 falls to the last branch, and a target of the wrong class
        // throws ClassCastException on the first frame.
        when(type) {

            0 -> {

                DefaultTimeBar.g0

                target as DefaultTimeBar

                // animatedValue must be a Float, so the animator has to be built from float
                // values; an int animator fails this cast.
                target.T = valueAnimator.animatedValue as Float
                target.invalidate(target.d)

            }

            1 -> {

                `StatusBarModule$setColor$1`.a(target as Activity?, valueAnimator)

            }

            2 -> {

                target as com.google.android.material.textfield.i

                target.d.alpha = valueAnimator.animatedValue as Float


            }

            else -> {

                target as FadeController

                target.view.alpha = valueAnimator.animatedValue as Float

            }

        }

    }
}
