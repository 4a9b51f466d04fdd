/*
 * Holds the contexts of a combined coroutine context for Java serialization; on reading,
 * readResolve folds the array back into a single context.
 */
package app.coroutines

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class SerializedCombinedContext(
        @JvmField val elements: Array<CoroutineContext>
) : Serializable {

    private fun readResolve(): Any {
        var context: CoroutineContext = EmptyCoroutineContext
        var index = 0
        val size = elements.size
        while (index < size) {
            // Later elements replace earlier ones with the same key.
            context = context.plus(elements[index])
            index++
        }
        return context
    }

    companion object {
        private const val serialVersionUID: Long = 0
    }
}
