/*
 * Stores each context element it receives into a shared array at the shared counter's position,
 * advancing the counter after every write.
 */
package app.coroutines

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Ref

class ContextElementCollector(
    @JvmField val elements: Array<CoroutineContext>,
    @JvmField val index: Ref.IntRef,
): Function2<Unit, CoroutineContext.Element, Unit>
{
    override fun invoke(p1: Unit, p2: CoroutineContext.Element) {
        val index = index.element++
        elements[index] = p2
    }
}
