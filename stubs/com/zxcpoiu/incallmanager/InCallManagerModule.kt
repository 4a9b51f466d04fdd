// Stand-in for react-native-incall-manager's InCallManagerModule.
package com.zxcpoiu.incallmanager

import com.facebook.react.bridge.ReactApplicationContext

class InCallManagerModule {
    var reactContext: ReactApplicationContext? = null
    var proximityNear: Boolean? = null
    var ringing = true
    /**
     * Only records the reading; no screen or event change.
     */
    fun onProximitySensorChangedState(isNear: Boolean) { proximityNear = isNear }
    fun stopRingtone() { ringing = false }
    companion object {
        @JvmStatic fun a(context: ReactApplicationContext, module: InCallManagerModule) { module.reactContext = context }
    }
}
