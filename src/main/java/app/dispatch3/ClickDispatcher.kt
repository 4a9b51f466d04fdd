/*
 * Routes a view click to one of fourteen bodies chosen by the constructor's type code, casting the
 * untyped target to what that body needs. Several branches drive a player's settings popup:
 * clearing track overrides after checking a player command, opening a submenu picked by the
 * clicked row's adapter position, or starting overflow animators. Other branches forward to static
 * click handlers, toggle whether a TextView masks its text as a password while keeping the cursor,
 * or dismiss a sheet. Any code above 12 takes the last branch, so a wrong target class throws
 * ClassCastException on click.
 */
package app.dispatch3

import android.text.Editable
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.awaser.R
import com.facebook.react.views.view.ReactViewGroup
import com.facebook.react.views.view.ReactViewManager
import playback.PlayerCore
import playerbase.CommandAwarePlayer
import screens.HeaderSubview
import screens.HeaderToolbar
import screens.ScreenHeaderButton
import screens.ScreenView
import screens.StackFragment
import trackselect.TrackParams
import trackselect.TrackParamsBuilder

class ClickDispatcher(
    val target: Any?,

    /** Selects which click body [onClick] executes. */
    val type: Int

) : View.OnClickListener {

    override fun onClick(view: View) {

        when(type) {

            0 -> {
                target as ControlPanelView
                ControlPanelView.onControlClick(target)
            }

            1 -> {
                target as TrackAdapter
                val panel = target.panel
                val player = panel.player
                // Command 29 must be available before track parameters are read or written;
                // otherwise the click does nothing and the popup stays open.
                if (player != null && (player as CommandAwarePlayer).isCommandAvailable(29)) {
                    val params = (panel.player as PlayerCore).getTrackParams()
                    val builder = TrackParamsBuilder(params)
                    // Overrides for type 1 are cleared and that type re-enabled, after which row 1
                    // of settingsAdapter.subTexts shows the auto label and the window closes.
                    builder.clearOverrides(1)
                    builder.setTypeDisabled(1, false)
                    val overrides = TrackParams(builder)
                    (panel.player as PlayerCore).setTrackParams(overrides)
                    val autoString = panel.resources.getString(R.string.exo_track_selection_auto)
                    panel.settingsAdapter.subTexts[1] = autoString
                    panel.settingsWindow.dismiss()
                }
            }

            2 -> {
                target as SettingsItemHolder

                // position stays -1 unless the holder has a bound adapter, its RecyclerView has an
                // adapter, G returns an index other than -1, and the bound adapter is that same
                // adapter object.
                var position = -1
                val adapter = target.boundAdapter
                if (adapter != null) {
                    val ownerList: RecyclerView? = target.ownerList
                    if (ownerList != null) {
                        val listAdapter = ownerList.adapter
                        if (listAdapter != null) {
                            val index = target.ownerList.G(target)
                            if (index != -1 && target.boundAdapter === listAdapter) {
                                position = index
                            }
                        }
                    }
                }

                val panel = target.panel
                val anchor: View = panel.overflowAnchor
                // Row 0 opens the primary submenu and row 1 the secondary, both at the overflow
                // anchor; any other row, including the -1 fallback, only dismisses the window.
                if (position == 0) {
                    panel.displaySettingsWindow(panel.primarySubmenu, anchor)
                } else if (position == 1) {
                    panel.displaySettingsWindow(panel.secondarySubmenu, anchor)
                } else {
                    panel.settingsWindow.dismiss()
                }

            }

            3 -> {

                target as TrackAdapter

                val panel = target.panel
                val player = panel.player
                if (player != null && (player as CommandAwarePlayer).isCommandAvailable(29)) {
                    val params = (panel.player as PlayerCore).getTrackParams()
                    val builder = TrackParamsBuilder(params)
                    // Unlike branch 1, this clears type 3 overrides and sets ignoredTextFlags to
                    // -3, a value with every bit set except the one worth 2, and it leaves
                    // settingsAdapter.subTexts unchanged.
                    builder.clearOverrides(3)
                    builder.ignoredTextFlags = -3
                    val overrides = TrackParams(builder)
                    (panel.player as PlayerCore).setTrackParams(overrides)
                    panel.settingsWindow.dismiss()
                }

            }

            4 -> {

                // resetHideTimer runs on every click before the view id is checked, so a click on
                // any view using this listener postpones hiding.
                target as ControlsLayoutManager; target.resetHideTimer()

                // Only the two overflow ids start an animator; any other id does nothing more.
                if (view.id == R.id.exo_overflow_show)
                    target.overflowShowAnimator.start()
                else if (view.id == R.id.exo_overflow_hide)
                    target.overflowHideAnimator.start()

            }

            5 -> {
                target as ReactViewGroup
                ReactViewManager.a(target, view)
            }

            6 -> {
                target as com.google.android.material.datepicker.v_2

                // O's enabled state is read before M is toggled; B_3 then maps 1 to 0 and every
                // other value to 1, so a value of 2 becomes 1.
                target.O.isEnabled = target.i().l()
                target.M.toggle()
                target.B_3 = when(target.B_3) {
                    1 -> 0
                    else -> 1
                        }
                target.m(target.M)
                target.l()

            }

            7 -> {
                target as com.google.android.material.textfield.c_2
                // Nothing happens when i is null; a null Editable skips the clear, but q() still
                // runs.
                val editText: EditText? = target.i
                if (editText != null) {
                    val text: Editable? = editText.text
                    if (text != null) {
                        text.clear()
                    }
                    target.q()
                }

            }

            8 -> {
                target as com.google.android.material.textfield.i
                target.u()
            }

            9 -> {
                target as com.google.android.material.textfield.t_2
                val field: TextView? = target.f
                if (field != null) {
                    // The selection end is read before the transformation method changes and
                    // restored afterwards only when it is not negative, since TextView reports -1
                    // when there is no selection.
                    val selectionEnd = field.selectionEnd
                    // Masked text becomes plain by removing the method; any other state, including
                    // null or a different transformation, becomes masked.
                    if (field.transformationMethod is PasswordTransformationMethod)
                        target.f.transformationMethod = null
                    else
                        target.f.transformationMethod = PasswordTransformationMethod.getInstance()
                    if (selectionEnd >= 0)
                        target.f.setSelection(selectionEnd)
                    target.q()
                }
            }

            10 -> {
                target as ScreenHeaderButton
                // A null clickListener is skipped, but afterClick.trigger() runs on every click
                // either way.
                val listener: View.OnClickListener? = target.clickListener
                if (listener != null)
                    listener.onClick(view)
                target.afterClick.trigger()
            }

            11 -> {
                target as HeaderSubview
                HeaderSubview.onHeaderClick(target)
            }

            12 -> {
                target as HeaderToolbar
                HeaderToolbar.onNavigationClick(target)
            }

            else -> {
                target as ScreenView
                // The sheet is dismissed only when sheetClosesOnTouchOutside is set, and the
                // fragment must be a StackFragment or the cast throws.
                if (target.sheetClosesOnTouchOutside) {
                    val fragment = target.fragment as StackFragment
                    fragment.dismissSheet()
                }
            }

        }

    }

}
