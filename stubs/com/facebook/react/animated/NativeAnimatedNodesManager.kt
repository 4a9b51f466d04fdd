// Stand-in for React Native's NativeAnimatedNodesManager.
package com.facebook.react.animated

import com.facebook.react.uimanager.events.Event

class NativeAnimatedNodesManager {
    val events = ArrayList<Event>()
    companion object {
        @JvmStatic fun a(m: NativeAnimatedNodesManager, event: Event) { m.events.add(event) }
    }
}
