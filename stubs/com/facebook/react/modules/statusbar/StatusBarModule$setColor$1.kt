// Stand-in for React Native's animated status-bar colour listener.
package com.facebook.react.modules.statusbar

import android.animation.ValueAnimator
import android.app.Activity

class `StatusBarModule$setColor$1` {
    companion object {
        fun a(activity: Activity?, animator: ValueAnimator) { activity?.window?.statusBarColor = animator.animatedValue as Int }
    }
}
