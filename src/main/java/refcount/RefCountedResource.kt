/*
 * Each release call posts a new DispatchRunnable to the handler, so releases from any thread are
 * handled one at a time on its looper.
 */
package refcount

import android.os.Handler
import android.os.Looper
import app.dispatch2.DispatchRunnable

fun interface Releaser { fun release() }

// A resource freed by releaser once every reference is released (DispatchRunnable kind 13).
class RefCountedResource(var refCount: Int, val releaser: Releaser, private val handler: Handler = Handler(Looper.getMainLooper())) {
    fun release() { handler.post(DispatchRunnable(this, 13)) }
}
