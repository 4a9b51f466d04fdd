// Stand-in for React Native's HeadlessJsTaskService, ReactInstanceManager and ReactInstanceEventListener.
package com.facebook.react

import com.facebook.react.bridge.ReactContext
import com.facebook.react.jstasks.HeadlessJsTaskConfig
import com.facebook.react.jstasks.HeadlessJsTaskContext

/**
 * Not an Android Service here, unlike React Native's HeadlessJsTaskService, which extends Service.
 */
open class HeadlessJsTaskService {
    val activeTasks = HashSet<Int>()
    companion object {
        @JvmStatic fun a(context: HeadlessJsTaskContext?, config: HeadlessJsTaskConfig?, service: HeadlessJsTaskService?) {
            service!!.activeTasks.add(context!!.startTask(config!!))
        }
    }
}

fun interface ReactInstanceEventListener {
    fun onReactContextInitialized(context: ReactContext?)
}

class ReactInstanceManager {
    var currentContext: ReactContext? = null
    companion object {
        @JvmStatic fun f(manager: ReactInstanceManager?, listeners: Array<ReactInstanceEventListener>?, context: ReactContext?) {
            manager?.currentContext = context
            listeners?.forEach { it.onReactContextInitialized(context) }
        }
    }
}
