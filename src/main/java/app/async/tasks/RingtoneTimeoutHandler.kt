package app.async.tasks

import android.os.Handler
import android.os.Looper
import com.zxcpoiu.incallmanager.InCallManagerModule

class RingtoneTimeoutHandler(val inCallManager: InCallManagerModule, val timeoutSeconds: Int) {
    private val handler = Handler(Looper.getMainLooper())
    private val timeout = MultiTaskRunnable(this, 0)
    fun start() = handler.postDelayed(timeout, timeoutSeconds * 1000L)
}
