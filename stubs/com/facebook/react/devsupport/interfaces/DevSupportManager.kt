// Stand-in for React Native's DevSupportManager (only its overlay listener type).
package com.facebook.react.devsupport.interfaces

interface DevSupportManager {
    interface PausedInDebuggerOverlayCommandListener
}
