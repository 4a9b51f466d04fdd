// Stand-in for React Native's Fabric SurfaceMountingManager.
package com.facebook.react.fabric.mounting

import android.view.View

class SurfaceMountingManager {
    var rootView: View? = null
    companion object {
        @JvmStatic fun a(m: SurfaceMountingManager) { m.rootView = null }
        @JvmStatic fun b(m: SurfaceMountingManager, view: View) { m.rootView = view }
    }
}
