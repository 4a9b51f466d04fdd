/*
 * Holds bytes until close. After close, bytes reads null, and closing again changes nothing.
 */
package images

import java.io.Closeable

class EncodedImageRef(bytes: ByteArray) : Closeable {
    var bytes: ByteArray? = bytes
        private set
    override fun close() { bytes = null }
}
