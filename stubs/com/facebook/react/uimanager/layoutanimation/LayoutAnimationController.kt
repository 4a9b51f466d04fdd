// Stand-in for React Native's LayoutAnimationController.
package com.facebook.react.uimanager.layoutanimation

import com.facebook.react.bridge.Callback

class LayoutAnimationController {
    companion object { fun a(callback: Callback) = callback.invoke(true) }
}
