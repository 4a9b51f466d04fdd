// Stand-in for AppCompat's DropDownListView (A0_2), SearchView and Toolbar.
package androidx.appcompat.widget

import android.content.Context
import android.widget.AutoCompleteTextView
import android.widget.ListView

class A0_2(c: Context) : ListView(c) {
    var z: Runnable? = null
    public override fun drawableStateChanged() = super.drawableStateChanged()
}

class SearchView {
    class SearchAutoComplete(c: Context) : AutoCompleteTextView(c) {
        var u = false
    }
}

/**
 * Plain class here, unlike AppCompat's Toolbar, a ViewGroup.
 */
class Toolbar {
    var overflowShown = false
    fun v() {
        overflowShown = true
    }
}
