package app.dispatch3

import android.os.Build
import android.view.AttachedSurfaceControl
import android.view.SurfaceControl
import android.view.SurfaceView
import android.window.SurfaceSyncGroup

class SurfaceSyncHelper {
    var surfaceSyncGroup: SurfaceSyncGroup? = null
    // Type 0 pauses the root's rendering until markSyncReady; SurfaceSyncGroup exists from API 34.
    fun postRegister(view: SurfaceView, onSync: Runnable) {
        if (Build.VERSION.SDK_INT >= 34) view.post(DispatchRunnable(this, view, onSync, 0))
    }
    fun markSyncReady() {
        surfaceSyncGroup?.markSyncReady()
        surfaceSyncGroup = null
    }
}

object SurfaceSyncApi {
    fun newSurfaceSyncGroup() = SurfaceSyncGroup("SurfaceSyncHelper")
}

class SyncCompleteCallback(val kind: Int) : Runnable {
    override fun run() {}
}

object SurfaceControlApi {
    fun applyTransactionOnDraw(control: AttachedSurfaceControl, t: SurfaceControl.Transaction) = control.applyTransactionOnDraw(t)
}

object TransactionApi {
    fun newTransaction() = SurfaceControl.Transaction()
}
