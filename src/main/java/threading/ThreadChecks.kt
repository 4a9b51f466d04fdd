/*
 * Throws IllegalStateException with "Not on the main thread" when called off the main looper.
 */
package threading

import android.os.Looper

object ThreadChecks {
    fun checkIfCorrectThread() {
        check(Looper.myLooper() == Looper.getMainLooper()) { "Not on the main thread" }
    }
}
