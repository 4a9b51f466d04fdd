/*
 * Two single-method callbacks: one for picture-in-picture mode changes and one for the user-leave
 * hint.
 */
package videoplayer

fun interface PipModeListener {
    fun onPipModeChanged(inPip: Boolean)
}

fun interface LeaveHintListener {
    fun onUserLeaveHint()
}
