// Stand-in for AppCompat's serial executor (n_2); a() schedules the next queued task.
package androidx.appcompat.app

import java.util.ArrayDeque
import java.util.concurrent.Executor

class n_2(private val executor: Executor) {
    val tasks = ArrayDeque<Runnable>()
    var active: Runnable? = null
    fun a() { active = tasks.poll()?.also { executor.execute(it) } }
}
