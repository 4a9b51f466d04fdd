/*
 * Makes a typeface from the first font with result code 0, the OK code of FontsContract. It copies
 * that font's content into a temp file in the cache directory and loads the file; finally deletes
 * the temp file whether loading succeeded or not.
 */
package typeface

import android.content.Context
import android.graphics.Typeface
import android.provider.FontsContract.FontInfo
import java.io.File

class TypefaceFactory {
    // Builds a typeface of the given style from the first usable font; null on failure.
    fun createTypeface(context: Context, fonts: Array<out FontInfo>, style: Int): Typeface? {
        val font = fonts.firstOrNull { it.resultCode == 0 } ?: return null
        val tmp = File.createTempFile("font", null, context.cacheDir)
        return try {
            // If openInputStream returns null, !! throws, and the catch turns that into null like
            // any other failure.
            context.contentResolver.openInputStream(font.uri)!!.use { i -> tmp.outputStream().use { i.copyTo(it) } }
            Typeface.create(Typeface.createFromFile(tmp), style)
        } catch (e: Exception) {
            null
        } finally {
            tmp.delete()
        }
    }

    companion object {
        /**
         * One shared instance; the class keeps no fields.
         */
        val instance = TypefaceFactory()
    }
}
