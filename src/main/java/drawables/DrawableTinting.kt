package drawables

import android.graphics.drawable.Drawable

object DrawableTinting {
    fun setTint(drawable: Drawable, tint: Int) = drawable.setTint(tint)
}
