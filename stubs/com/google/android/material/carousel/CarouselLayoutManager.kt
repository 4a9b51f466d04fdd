// Stand-in for Material's CarouselLayoutManager.
package com.google.android.material.carousel

class CarouselLayoutManager {
    var keylineRefreshes = 0
    fun refreshKeylineState() { keylineRefreshes++ }
}
