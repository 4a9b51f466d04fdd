// Stand-in for React Native's bolts Task and TaskCompletionSource.
package com.facebook.react.runtime.internal.bolts

import java.util.concurrent.Callable
import java.util.concurrent.CancellationException

/**
 * Unlike bolts, these fields stay settable after completion.
 */
class TaskCompletionSource<T> {
    var result: Any? = null
    var error: Exception? = null
    var cancelled = false
}
class Task {
    companion object {
        @JvmStatic fun b(callable: Callable<Task?>, source: TaskCompletionSource<*>) {
            try { source.result = callable.call() } catch (e: CancellationException) { source.cancelled = true } catch (e: Exception) { source.error = e }
        }
    }
}
