/*
 * Memory-maps the file behind a content URI for reading.
 */
package loading

import android.content.Context
import android.net.Uri
import java.io.FileInputStream
import java.nio.ByteBuffer
import java.nio.channels.FileChannel

object MetadataLoadCallback {
    // Maps the file behind uri read-only; null when it can't be opened or mapped.
    fun mapFile(context: Context, uri: Uri): ByteBuffer? = try {
        // use closes both the descriptor and the channel before returning. A mapping stays valid
        // after its channel closes, so the returned buffer is still usable.
        context.contentResolver.openFileDescriptor(uri, "r")?.use { pfd ->
            FileInputStream(pfd.fileDescriptor).channel.use { it.map(FileChannel.MapMode.READ_ONLY, 0, it.size()) }
        }
    } catch (e: Exception) {
        // Any exception, such as a missing file or refused access, also gives null.
        null
    }
}
