/*
 * Each load call builds its own executor and queues one DispatchRunnable holding this task, the
 * callback and that executor, so loads never share an executor.
 */
package emojiload

import android.content.Context
import app.dispatch3.DispatchRunnable
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import loadcallbacks.LoadCallback

// Loads the default emoji font on a background executor (type 5) that is shut down once the load ends.
class EmojiLoadTask(val context: Context) {
    fun load(callback: LoadCallback) {
        // With core size 0, the first task still starts one worker. The maximum of 1 keeps work
        // serial, and an idle worker exits after 15 seconds.
        val executor = ThreadPoolExecutor(0, 1, 15, TimeUnit.SECONDS, LinkedBlockingDeque())
        executor.execute(DispatchRunnable(this, callback, executor, 5))
    }
}
