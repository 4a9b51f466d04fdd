// Stand-in for React Native's MessageQueueThreadImpl.
package com.facebook.react.bridge.queue

import android.os.Looper
import com.facebook.react.common.futures.SimpleSettableFuture
import java.util.concurrent.Callable

class MessageQueueThreadImpl(val looper: Looper?) {
    var isFinished = false
    companion object {
        @JvmStatic fun a(thread: MessageQueueThreadImpl) { thread.isFinished = true; thread.looper?.quit() }
        @JvmStatic fun a(future: SimpleSettableFuture) { Looper.prepare(); future.set(Looper.myLooper()); Looper.loop() }
        @JvmStatic fun b(future: SimpleSettableFuture, callable: Callable<Void?>) {
            try { future.set(callable.call()) } catch (e: Exception) { future.setException(e) }
        }
    }
}
