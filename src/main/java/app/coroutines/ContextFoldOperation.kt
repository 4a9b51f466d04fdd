/*
 * Acts as a two-argument callback whose behaviour the integer kind picks; most kinds are fold
 * steps over coroutine context elements, with p1 as the accumulator and p2 as the current element.
 * Every branch casts its arguments, so a caller passing other types for that kind gets a
 * ClassCastException.
 */
package app.coroutines

import android.view.View
import com.facebook.react.bridge.DynamicFromMap
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.devsupport.LogBoxDialog
import f6.ContextKeyElement
import J.WindowInsetsCompat
import k6.ContextStateElement
import kotlin.coroutines.CombinedContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.functions.Function2

class ContextFoldOperation(
    @JvmField val kind: Int,
): Function2<Any?, Any?, Any?>
{
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0 -> {
                val acc = p1 as String
                val element = p2 as CoroutineContext.Element
                // Joins element texts with a comma and a space; an empty accumulator means this is
                // the first element, so no separator goes before it.
                if (acc.length == 0) element.toString() else "$acc, $element"
            }
            1 -> {
                val acc = p1 as CoroutineContext
                val element = p2 as CoroutineContext.Element
                // Drops any element with the same key so the new one replaces it; if nothing else
                // remains, the element alone is the result.
                val minusKey = acc.minusKey(element.key)
                if (minusKey === EmptyCoroutineContext) {
                    element
                } else {
                    val interceptor = minusKey[ContinuationInterceptor]
                    if (interceptor == null) {
                        CombinedContext(minusKey, element)
                    } else {
                        val left = minusKey.minusKey(ContinuationInterceptor)
                        if (left === EmptyCoroutineContext) {
                            CombinedContext(element, interceptor)
                        } else {
                            CombinedContext(CombinedContext(left, element), interceptor)
                        }
                    }
                }
            }
            2 -> DynamicFromMap.b(p1 as ReadableMap, p2 as String)
            3 -> DynamicFromMap.g(p1 as ReadableMap, p2 as String)
            4 -> DynamicFromMap.c(p1 as ReadableMap, p2 as String)
            5 -> DynamicFromMap.f(p1 as ReadableMap, p2 as String)
            6 -> DynamicFromMap.d(p1 as ReadableMap, p2 as String)
            7 -> DynamicFromMap.e(p1 as ReadableMap, p2 as String)
            8 -> DynamicFromMap.a(p1 as ReadableMap, p2 as String)
            9 -> DynamicFromMap.h(p1 as ReadableMap, p2 as String)
            10 -> LogBoxDialog.a(p1 as View, p2 as WindowInsetsCompat)
            11 -> {
                // Returns the accumulator unchanged; the element is only cast.
                val acc = p1 as Boolean
                val element = p2 as CoroutineContext.Element?
                acc
            }
            12 -> {
                val acc = p1 as CoroutineContext
                val element = p2 as CoroutineContext.Element
                acc.plus(element)
            }
            13 -> {
                val acc = p1 as CoroutineContext
                val element = p2 as CoroutineContext.Element
                acc.plus(element)
            }
            14 -> {
                // Counts elements, so starting from 0 three elements give 3.
                val count = p1 as Int
                val element = p2 as CoroutineContext.Element?
                count + 1
            }
            15 -> {
                // Starting from 0, the first ContextKeyElement is returned itself; on the next one
                // p1 is no longer an Int, so prevSize becomes 1 and the result is 2.
                val prevSize = p1 as? Int ?: 1
                val element = p2 as CoroutineContext.Element?
                if (element is ContextKeyElement) {
                    if (prevSize == 0) element else prevSize + 1
                } else p1
            }
            16 -> {
                // Keeps the first ContextKeyElement met: once p1 holds one, it is returned for
                // every later element.
                val unit = p1 as ContextKeyElement? ?: run {
                    val element = p2 as CoroutineContext.Element?
                    if (element is ContextKeyElement) element else null
                }
                unit
            }
            else -> {
                // Any other kind returns the accumulator as it came, cast to ContextStateElement
                // or null.
                val unit = p1 as ContextStateElement?
                val element = p2 as CoroutineContext.Element?
                unit
            }
        }
    }
}
