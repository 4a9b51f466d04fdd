// Stand-in for media3's DefaultTimeBar (scrubber scale animation, stop scrubbing).
package androidx.media3.ui

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.view.View
import app.dispatch3.AnimationUpdateDispatcher

class DefaultTimeBar(context: Context) : View(context) {
    companion object { val g0 = Any() }
    var T = 1f
    val d = Rect()
    var scrubbing = false
    val scrubberAnimator = ValueAnimator().apply { addUpdateListener(AnimationUpdateDispatcher(this@DefaultTimeBar, 0)) }
    fun d(canceled: Boolean) { scrubbing = false; invalidate() }
}
