/*
 * Batches main-thread release calls. Items collect in pending under lock, and only the call that
 * adds the first item posts the release runnable, so one post serves the whole batch.
 */
package f3

import android.os.Handler
import android.os.Looper
import app.async.tasks.MultiTaskRunnable
import g3.Releasable

// Releases on the main thread after the current message; off it, releases at once.
class DeferredReleaser {
    val lock = Any()
    var pending = ArrayList<Releasable>()
    var releasing = ArrayList<Releasable>()
    private val release = MultiTaskRunnable(this, 18)
    private val ui = Handler(Looper.getMainLooper())
    fun scheduleDeferredRelease(item: Releasable) {
        // Off the main thread, nothing is batched: the item is released at once on the caller's
        // thread.
        if (Looper.myLooper() != Looper.getMainLooper()) return item.release()
        val first = synchronized(lock) {
            // This return leaves the whole method, so an item scheduled twice before the post runs
            // is released only once.
            if (item in pending) return
            pending.add(item)
            pending.size == 1
        }
        if (first) ui.post(release)
    }
}
