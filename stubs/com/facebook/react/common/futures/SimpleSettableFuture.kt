// Stand-in for React Native's SimpleSettableFuture.
package com.facebook.react.common.futures

import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException

class SimpleSettableFuture {
    private val done = CountDownLatch(1)
    private var value: Any? = null
    private var error: Exception? = null
    /**
     * A second set or setException overwrites the result here, while React Native's version throws
     * once a result is set.
     */
    fun set(v: Any?) { value = v; done.countDown() }
    fun setException(e: Exception) { error = e; done.countDown() }
    fun get(): Any? { done.await(); error?.let { throw ExecutionException(it) }; return value }
}
