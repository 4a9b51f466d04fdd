package T2

import java.io.Closeable

class CloseableReference : Closeable {
    var valid = true
    override fun close() {
        valid = false
    }
    companion object {
        fun isValid(ref: CloseableReference?) = ref != null && ref.valid
        fun closeSafely(ref: CloseableReference?) {
            try {
                ref?.close()
            } catch (e: Exception) {
            }
        }
    }
}
