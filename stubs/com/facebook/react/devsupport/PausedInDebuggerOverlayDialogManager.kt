// Stand-in for React Native's PausedInDebuggerOverlayDialogManager (the "paused in debugger" overlay).
package com.facebook.react.devsupport

import com.facebook.react.devsupport.interfaces.DevSupportManager

class PausedInDebuggerOverlayDialogManager {
    var message: String? = null
    var listener: DevSupportManager.PausedInDebuggerOverlayCommandListener? = null
    companion object {
        @JvmStatic fun c(manager: PausedInDebuggerOverlayDialogManager?, message: String?, listener: DevSupportManager.PausedInDebuggerOverlayCommandListener?) {
            manager!!.message = message
            manager.listener = listener
        }
    }
}
