// Stand-in for androidx.core's EdgeEffectCompat helpers (e_2: API 31 Api31Impl, d_2: the older onPull).
package androidx.core.widget

import android.widget.EdgeEffect

object e_2 {
    fun b(effect: EdgeEffect): Float = effect.distance
    fun c(effect: EdgeEffect, deltaDistance: Float, displacement: Float): Float = effect.onPullDistance(deltaDistance, displacement)
}

object d_2 {
    fun a(effect: EdgeEffect, deltaDistance: Float, displacement: Float) = effect.onPull(deltaDistance, displacement)
}
