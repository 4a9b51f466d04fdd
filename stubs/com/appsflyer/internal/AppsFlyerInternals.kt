// Stand-in for AppsFlyer's obfuscated SDK internals (receiver, error logger, task executor).
package com.appsflyer.internal

import android.content.Context
import android.content.Intent

class AFa1uSDK {
    var intent: Intent? = null
    companion object {
        @JvmStatic fun b(self: AFa1uSDK?, context: Context?, intent: Intent?) { self?.intent = intent }
    }
}

class AFd1ySDK {
    val errors = ArrayList<String?>()
    companion object {
        @JvmStatic fun a(self: AFd1ySDK?, throwable: Throwable?, message: String?) { self?.errors?.add(message ?: throwable?.message) }
    }
}

class AFi1bSDK

class AFj1rSDK {
    val done = ArrayList<AFi1bSDK?>()
    companion object {
        @JvmStatic fun e(self: AFj1rSDK?, task: AFi1bSDK?, runnable: Runnable?) {
            runnable?.run()
            self?.done?.add(task)
        }
    }
}
