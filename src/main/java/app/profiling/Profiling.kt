package app.profiling

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.io.File

object HandlerFactory {
    @JvmStatic fun create(looper: Looper): Handler = Handler.createAsync(looper)
}

// Kind 0 is the profile installer's deferred write: it records the install (lastUpdateTime) the profile was written for.
class DelayedAction(private val context: Context, private val kind: Int) : Runnable {
    override fun run() {
        if (kind != 0) return
        val updated = context.packageManager.getPackageInfo(context.packageName, 0).lastUpdateTime
        File(context.filesDir, "profileinstaller_profileWrittenFor_lastUpdateTime.dat").writeText("$updated")
    }
}
