package app.dispatch3

import android.os.Build
import android.view.AttachedSurfaceControl
import android.view.SurfaceControl
import android.view.SurfaceView
import android.window.SurfaceSyncGroup

// The caller calls postRegister once the view is attached, and markSyncReady after the view's next draw.
class SurfaceSyncHelper {
    var surfaceSyncGroup: SurfaceSyncGroup? = null
    // SurfaceSyncGroup exists from API 34.
    fun postRegister(view: SurfaceView, onSync: Runnable) {
        if (Build.VERSION.SDK_INT >= 34) view.post(DispatchRunnable(this, view, onSync, 0))
    }
    // Lets the kept group complete, so the framework stops holding the root's frames for it.
    fun markSyncReady() {
        surfaceSyncGroup?.markSyncReady()
        surfaceSyncGroup = null
    }
}

object SurfaceSyncApi {
    fun newSurfaceSyncGroup() = SurfaceSyncGroup("SurfaceSyncHelper")
}

class SyncCompleteCallback(kind: Int) : Runnable {
    override fun run() {}
}

object SurfaceControlApi {
    fun applyTransactionOnDraw(control: AttachedSurfaceControl, t: SurfaceControl.Transaction) = control.applyTransactionOnDraw(t)
}

object TransactionApi {
    fun newTransaction() = SurfaceControl.Transaction()
}
