package J0

import app.async.tasks.MultiTaskRunnable
import i2.a_2
import java.lang.ref.ReferenceQueue
import java.util.Collections

class i {
    val i = ReferenceQueue<Any>()
    private val refs = Collections.synchronizedSet(HashSet<a_2>())
    init {
        Thread(MultiTaskRunnable(this, 20), "ReferenceCleaner").apply { isDaemon = true }.start()
    }
    fun register(owner: Any, cleanup: Runnable) = a_2(owner, i, cleanup).also { refs.add(it) }
    fun m(ref: a_2) {
        if (refs.remove(ref)) ref.cleanup.run()
    }
}
