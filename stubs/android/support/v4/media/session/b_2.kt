// Stand-in for the support library's static helpers (bundle unparcel, emoji metadata reader, image-picker responses).
package android.support.v4.media.session

import android.os.Bundle
import androidx.media3.session.legacy.SessionCompatUtils
import java.io.IOException
import java.nio.ByteBuffer

object b_2 {
    fun N(bundle: Bundle): Bundle? = SessionCompatUtils.unparcelBundle(Bundle(bundle))

    // MetadataListReader.read: finds the font's "meta" table and returns its "Emji" data.
    fun C(buffer: ByteBuffer): ByteBuffer {
        val s = buffer.duplicate()
        for (i in 0 until (s.getShort(4).toInt() and 0xFFFF)) {
            if (s.getInt(12 + i * 16) != 0x6D657461) continue
            val meta = s.getInt(20 + i * 16)
            for (j in 0 until s.getInt(meta + 12)) {
                val m = meta + 16 + j * 12
                if (s.getInt(m) != 0x456D6A69) continue
                s.position(meta + s.getInt(m + 4))
                s.limit(s.position() + s.getInt(m + 8))
                return s.slice()
            }
        }
        throw IOException("Cannot read metadata.")
    }

    fun z(data: List<*>, r: Any?, e: Any?): Any? = mapOf("assets" to data.toList())

    fun p(code: String, message: String?): Any? = mapOf("errorCode" to code, "errorMessage" to message)
}
