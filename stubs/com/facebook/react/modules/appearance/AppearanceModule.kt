// Stand-in for React Native's AppearanceModule.
package com.facebook.react.modules.appearance

class AppearanceModule {
    companion object {
        var colorScheme: String? = null
        fun a(scheme: String) { colorScheme = scheme }
    }
}
