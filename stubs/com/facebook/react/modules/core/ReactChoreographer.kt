// Stand-in for React Native's ReactChoreographer.
package com.facebook.react.modules.core

import android.view.Choreographer
import com.facebook.react.internal.ChoreographerProvider

class ReactChoreographer {
    var choreographer: Choreographer? = null
    var frames = 0
    companion object {
        @JvmStatic fun b(c: ReactChoreographer) { c.frames++ }
        @JvmStatic fun c(c: ReactChoreographer, provider: ChoreographerProvider) { c.choreographer = provider.getChoreographer() }
    }
}
