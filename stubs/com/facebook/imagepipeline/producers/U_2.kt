// Stand-in for Fresco's JobScheduler (U_2) and its executor holder.
package com.facebook.imagepipeline.producers

import java.util.concurrent.ExecutorService

class ExecutorHolder(val d: ExecutorService)

class U_2(val k: ExecutorHolder, private val job: (T2.CloseableReference?, Int) -> Unit) {
    var g: T2.CloseableReference? = null
    var h = 0
    var i = false
    var j = false
    fun q(): Boolean {
        i = g != null
        return i
    }
    companion object {
        fun m(scheduler: U_2, image: T2.CloseableReference?, status: Int) = scheduler.job(image, status)
    }
}
