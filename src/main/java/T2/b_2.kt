package T2

import java.io.Closeable

class b_2 : Closeable {
    var valid = true
    override fun close() {
        valid = false
    }
    companion object {
        fun i(image: b_2?) = image != null && image.valid
        fun d(image: b_2?) {
            try {
                image?.close()
            } catch (e: Exception) {
            }
        }
    }
}
