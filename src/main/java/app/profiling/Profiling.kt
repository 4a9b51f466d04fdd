package app.profiling

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.io.File

object HandlerFactory {
    @JvmStatic fun create(looper: Looper): Handler = Handler.createAsync(looper)
}

class DelayedAction(private val context: Context, private val kind: Int) : Runnable {
    override fun run() {
        File(context.filesDir, "profileinstaller_profileWrittenFor_lastUpdateTime.dat").writeText("$kind:${System.currentTimeMillis()}")
    }
}
