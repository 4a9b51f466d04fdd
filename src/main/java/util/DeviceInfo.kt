/*
 * Reads Build.VERSION.SDK_INT on every access, so a value changed by reflection is seen.
 */
package util

import android.os.Build

object DeviceInfo {
    val sdkInt: Int get() = Build.VERSION.SDK_INT
}
