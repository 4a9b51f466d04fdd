/*
 * Calls setSourceRectHint and returns the builder it gives back; the builder class needs API 26 or
 * higher.
 */
package pipcompat

import android.app.PictureInPictureParams
import android.graphics.Rect

object PipParamsCompat {
    fun setSourceRectHint(builder: PictureInPictureParams.Builder, rect: Rect) = builder.setSourceRectHint(rect)
}
