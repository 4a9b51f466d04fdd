// Stand-in for React Native's DeviceEventManagerModule and DefaultHardwareBackBtnHandler.
package com.facebook.react.modules.core

fun interface DefaultHardwareBackBtnHandler { fun invokeDefaultOnBackPressed() }

class DeviceEventManagerModule {
    companion object { fun a(handler: DefaultHardwareBackBtnHandler) = handler.invokeDefaultOnBackPressed() }
}
