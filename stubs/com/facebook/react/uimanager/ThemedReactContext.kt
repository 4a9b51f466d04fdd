// Stand-in for React Native's ThemedReactContext (the views' context, with the current activity).
package com.facebook.react.uimanager

import android.app.Activity
import android.content.Context
import com.facebook.react.bridge.ReactContext

open class ThemedReactContext(base: Context) : ReactContext(base) {
    var currentActivity: Activity? = base as? Activity
}
