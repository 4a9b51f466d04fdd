/*
 * A phantom reference enqueued on queue once its referent is unreachable, carrying a cleanup
 * Runnable; get() on it always returns null.
 */
package i2

import java.lang.ref.PhantomReference
import java.lang.ref.ReferenceQueue

class CleanupReference(referent: Any, queue: ReferenceQueue<Any>, val cleanup: Runnable) : PhantomReference<Any>(referent, queue)
