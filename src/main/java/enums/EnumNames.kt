/*
 * Turns a Bluetooth state number into a name. For example, 4 gives bluetoothStates[3],
 * "HEADSET_AVAILABLE", and 0 gives "null". Any value outside 0 to 7 throws
 * ArrayIndexOutOfBoundsException.
 */
package enums

object EnumNames {
    private val bluetoothStates = arrayOf("UNINITIALIZED", "ERROR", "HEADSET_UNAVAILABLE", "HEADSET_AVAILABLE", "SCO_DISCONNECTING", "SCO_CONNECTING", "SCO_CONNECTED")
    fun bluetoothStateName(state: Int) = if (state == 0) "null" else bluetoothStates[state - 1]
}
