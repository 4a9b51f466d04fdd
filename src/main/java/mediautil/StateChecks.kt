/*
 * checkState throws an IllegalStateException with no message when its argument is false, and does
 * nothing otherwise.
 */
package mediautil

object StateChecks {
    fun checkState(expression: Boolean) {
        if (!expression) throw IllegalStateException()
    }
}
