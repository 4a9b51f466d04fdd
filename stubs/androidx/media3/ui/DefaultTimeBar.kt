// Stand-in for media3's DefaultTimeBar (scrubber scale, stop scrubbing).
package androidx.media3.ui

import android.content.Context
import android.graphics.Rect
import android.view.View

class DefaultTimeBar(context: Context) : View(context) {
    companion object { val g0 = Any() }
    var T = 1f
    val d = Rect()
    var scrubbing = false
    /**
     * The canceled flag is ignored here, while media3's DefaultTimeBar passes it to each scrub
     * listener's onScrubStop.
     */
    fun d(canceled: Boolean) { scrubbing = false; invalidate() }
}
