// Stand-in for React Native's ReactViewGroup and ReactViewManager.
package com.facebook.react.views.view

import android.content.Context
import android.view.View
import android.widget.FrameLayout

/**
 * Unlike React Native's, which extends ViewGroup directly.
 */
open class ReactViewGroup(context: Context) : FrameLayout(context) {
    val events = ArrayList<String>()
}

class ReactViewManager {
    companion object {
        fun a(view: ReactViewGroup, clicked: View) { view.events.add("topClick:" + clicked.id) }
    }
}
