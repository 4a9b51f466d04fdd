/*
 * Screen views whose clicks go through ClickDispatcher with kinds 10 to 13, one per class. The
 * companion functions run a subview's onPress and dismiss a toolbar's fragment.
 */
package screens

import android.content.Context
import android.view.View
import app.dispatch3.ClickDispatcher

fun interface ClickTrigger { fun trigger() }

class StackFragment(val stack: MutableList<StackFragment>) {
    /**
     * Removes the first element equal to this, which is this instance because equals isn't
     * overridden. If the fragment is absent, the stack is unchanged.
     */
    fun dismissSheet() { stack.remove(this) }
}

class ScreenView(context: Context) : View(context) {
    var sheetClosesOnTouchOutside = false
    var fragment: Any? = null
    init { setOnClickListener(ClickDispatcher(this, 13)) }
}

class ScreenHeaderButton(context: Context, val afterClick: ClickTrigger) : View(context) {
    var clickListener: OnClickListener? = null
    /**
     * super is called directly because the override below only stores the listener. Later
     * setOnClickListener calls therefore never replace the ClickDispatcher.
     */
    init { super.setOnClickListener(ClickDispatcher(this, 10)) }
    override fun setOnClickListener(l: OnClickListener?) { clickListener = l }
}

class HeaderSubview(context: Context) : View(context) {
    var onPress: Runnable? = null
    init { setOnClickListener(ClickDispatcher(this, 11)) }
    companion object { fun onHeaderClick(subview: HeaderSubview) { subview.onPress?.run() } }
}

class HeaderToolbar(context: Context, val fragment: StackFragment) : View(context) {
    init { setOnClickListener(ClickDispatcher(this, 12)) }
    companion object { fun onNavigationClick(toolbar: HeaderToolbar) { toolbar.fragment.dismissSheet() } }
}
