// Stand-in for React Native's UIManagerModule, UIImplementation and ViewManagerRegistry.
package com.facebook.react.uimanager

class UIImplementation {
    val pending = ArrayList<Runnable>()
    var batchId: Int? = null
    fun dispatchViewUpdates(batchId: Int) {
        this.batchId = batchId
        pending.forEach { it.run() }
        pending.clear()
    }
}

class UIManagerModule {
    private val ui = UIImplementation()
    fun getUIImplementation() = ui
}

class ViewManagerRegistry {
    companion object { fun b(managers: java.util.ArrayList<*>) = managers.clear() }
}
