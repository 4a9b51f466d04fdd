package l

import android.content.Context
import com.android.internal.view.menu.MenuBuilder

open class j_2(context: Context) : MenuBuilder(context) {
    fun w() = stopDispatchingItemsChanged()
    fun v() = startDispatchingItemsChanged()
}
