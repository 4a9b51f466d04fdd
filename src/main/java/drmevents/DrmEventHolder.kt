package drmevents

import android.os.Handler
import android.util.Pair
import app.dispatch3.DispatchRunnable
import drmbridge.DrmListenerBridge
import mediasource.PeriodId

// Forwards DRM session errors to the bridge's analytics on handler (type 17).
class DrmEventHolder(val bridge: DrmListenerBridge, private val handler: Handler) {
    fun onDrmSessionManagerError(index: Int, periodId: PeriodId?, error: Exception?) =
        handler.post(DispatchRunnable(this, Pair(index, periodId), error, 17))
}
