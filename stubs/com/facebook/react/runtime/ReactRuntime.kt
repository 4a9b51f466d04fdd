// Stand-in for React Native's ReactInstance and ReactSurfaceImpl.
package com.facebook.react.runtime

class ReactInstance {
    var calls = 0
    companion object { fun c(i: ReactInstance) { i.calls++ } }
}

class ReactSurfaceImpl {
    var calls = 0
    companion object { fun a(s: ReactSurfaceImpl) { s.calls++ } }
}
