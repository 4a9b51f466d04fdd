// Stand-in for AppCompat's ToolbarActionBar.
package androidx.appcompat.app

import android.view.Menu
import android.view.Window

class M_2(val b: Window.Callback, private val menu: Menu) {
    fun s() = menu
}
