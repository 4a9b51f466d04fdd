// Stand-in for React Native's shared lambda Runnable (kind 22: carousel keyline refresh).
package com.facebook.react.views.scroll

import com.google.android.material.carousel.CarouselLayoutManager

class a_2(val target: Any, val kind: Int) : Runnable {
    override fun run() { if (kind == 22) (target as CarouselLayoutManager).refreshKeylineState() }
}
