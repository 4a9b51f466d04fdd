// Stand-in for React Native's DevLoadingModule.
package com.facebook.react.modules.devloading

class DevLoadingModule {
    var message: String? = null
    companion object {
        @JvmStatic fun a(m: DevLoadingModule, message: String) { m.message = message }
        @JvmStatic fun b(m: DevLoadingModule) { m.message = null }
    }
}
