/*
 * Each countDown posts a new DispatchRunnable, so calls from any thread are handled in order on
 * the handler's looper. onDone is run only through onPendingComplete.
 */
package pending

import android.os.Handler
import android.os.Looper
import app.dispatch2.DispatchRunnable

// Completes once pendingCount operations have each counted down (DispatchRunnable kind 5).
class PendingCounter(var pendingCount: Long, private val onDone: Runnable, private val handler: Handler = Handler(Looper.getMainLooper())) {
    val lock = Any()
    var stopped = false
    var pendingError: Exception? = null

    fun countDown() { handler.post(DispatchRunnable(this, 5)) }

    fun onPendingComplete() = onDone.run()
}
