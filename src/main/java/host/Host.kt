/*
 * Coalesces main-looper work in two ways. HostComponent batches posted tasks into one handler post
 * and runs them in order. TaskHolder keeps one task slot behind a single post.
 */
package host

import android.os.Handler
import android.os.Looper
import app.dispatch2.DispatchRunnable

// Queues tasks and runs them together in one posted DispatchRunnable (kind 18).
class HostComponent(private val handler: Handler = Handler(Looper.getMainLooper())) {
    private val pending = ArrayList<Runnable>()

    fun post(task: Runnable) = synchronized(pending) {
        pending.add(task)
        // Only the post that makes the list non-empty schedules a run. Tasks posted before that
        // run join the same batch.
        if (pending.size == 1) handler.post(DispatchRunnable(this, 18))
    }

    companion object {
        fun runPending(c: HostComponent) {
            // The tasks are copied and the list cleared under the lock, then run outside it. A
            // task that posts again therefore starts a new batch instead of joining the one being
            // run.
            val tasks = synchronized(c.pending) { ArrayList(c.pending).also { c.pending.clear() } }
            tasks.forEach { it.run() }
        }
    }
}

// Holds the latest task; one posted DispatchRunnable (kind 17) runs it.
class TaskHolder(private val handler: Handler = Handler(Looper.getMainLooper())) {
    var task: Runnable? = null

    fun set(r: Runnable) {
        // A post is made only while task is null. A second set before the post runs just replaces
        // the task.
        if (task == null) handler.post(DispatchRunnable(this, 17))
        task = r
    }
}
