package J0

import app.async.tasks.MultiTaskRunnable
import i2.CleanupReference
import java.lang.ref.ReferenceQueue
import java.util.Collections

class ReferenceCleaner {
    val queue = ReferenceQueue<Any>()
    private val refs = Collections.synchronizedSet(HashSet<CleanupReference>())
    init {
        Thread(MultiTaskRunnable(this, 20), "ReferenceCleaner").apply { isDaemon = true }.start()
    }
    fun register(owner: Any, cleanup: Runnable) = CleanupReference(owner, queue, cleanup).also { refs.add(it) }
    fun clean(ref: CleanupReference) {
        if (refs.remove(ref)) ref.cleanup.run()
    }
}
