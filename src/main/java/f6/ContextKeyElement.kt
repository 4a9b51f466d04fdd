/*
 * A marker for coroutine context elements; implementers supply the key the element is stored
 * under.
 */
package f6

import kotlin.coroutines.CoroutineContext

interface ContextKeyElement : CoroutineContext.Element
