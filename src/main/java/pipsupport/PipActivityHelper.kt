/*
 * Applies picture-in-picture params only when the API level is 26 or higher, an activity exists
 * and the device has the PiP feature. Each failed check returns silently.
 */
package pipsupport

import android.app.PictureInPictureParams
import android.content.pm.PackageManager
import android.os.Build
import com.facebook.react.uimanager.ThemedReactContext

object PipActivityHelper {
    fun setPipParams(context: ThemedReactContext, params: PictureInPictureParams) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val activity = context.currentActivity ?: return
        if (!activity.packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) return
        // Only IllegalStateException is swallowed; any other exception from the call propagates.
        try { activity.setPictureInPictureParams(params) } catch (_: IllegalStateException) {}
    }
}
