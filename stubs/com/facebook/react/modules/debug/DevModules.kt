// Stand-in for React Native's DevMenuModule and DevSettingsModule.
package com.facebook.react.modules.debug

class DevMenuModule {
    var menuShown = 0
    companion object { fun a(m: DevMenuModule) { m.menuShown++ } }
}

class DevSettingsModule {
    var reloads = 0
    companion object { fun b(m: DevSettingsModule) { m.reloads++ } }
}
