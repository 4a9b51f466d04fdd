package app.dispatch3

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.d0_2
import com.awaser.R

// A video control panel whose settings button opens a settings popup list, and its subtitles button the text-track list.
class ControlPanelView(context: Context) : FrameLayout(context), UpdateTarget {
    var player: Any? = null
        set(value) { field = value; post(app.dispatch2.DispatchRunnable(this, 2)) }
    val settingsMargin = (8 * resources.displayMetrics.density).toInt()
    val overflowAnchor = Button(context).also { it.text = "Settings" }
    val subtitlesButton = Button(context).also { it.text = "Subtitles" }
    val settingsList = RecyclerView(context)
    val settingsWindow = PopupWindow(settingsList, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
    val settingsAdapter = SettingsAdapter(this, arrayOf("Playback speed", "Audio track"))
    val primarySubmenu = PanelAdapter(arrayOf("0.5x", "1x", "1.5x", "2x"))
    val secondarySubmenu = TrackAdapter(this, 1, arrayOf(resources.getString(R.string.exo_track_selection_auto)))
    val textSubmenu = TrackAdapter(this, 3, arrayOf("None"))

    init {
        val buttons = LinearLayout(context).also { it.addView(subtitlesButton); it.addView(overflowAnchor) }
        addView(buttons, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.END))
        overflowAnchor.setOnClickListener(ClickDispatcher(this, 0))
        subtitlesButton.setOnClickListener { displaySettingsWindow(textSubmenu, overflowAnchor) }
        addOnLayoutChangeListener(LayoutChangeDispatcher(this, 0))
    }

    fun displaySettingsWindow(adapter: PanelAdapter, anchor: View) {
        settingsList.adapter = adapter
        adapter.bind(settingsList)
        resizeSettingsWindow()
        settingsWindow.dismiss()
        settingsWindow.showAsDropDown(anchor, width - settingsWindow.width - settingsMargin, -settingsWindow.height - settingsMargin)
    }

    // Fits the popup to its rows, within the panel less the margins.
    fun resizeSettingsWindow() {
        var w = 0
        var h = 0
        for (i in 0 until settingsList.childCount) settingsList.getChildAt(i).run { measure(0, 0); w = maxOf(w, measuredWidth); h += measuredHeight }
        settingsWindow.width = minOf(w, width - 2 * settingsMargin)
        settingsWindow.height = minOf(h, height - 2 * settingsMargin)
    }

    // Rebinds the rows that the popup shows, for the current player.
    override fun update() { (settingsList.adapter as PanelAdapter?)?.bind(settingsList) }

    companion object {
        fun onControlClick(view: ControlPanelView) = view.displaySettingsWindow(view.settingsAdapter, view.overflowAnchor)
    }
}

// A popup list: one text row per entry, bound into the list when shown.
open class PanelAdapter(val texts: Array<String>) : RecyclerView.Adapter() {
    fun bind(list: RecyclerView) {
        list.removeAllViews()
        texts.forEachIndexed { i, t -> list.addView(TextView(list.context).also { it.text = t; bindRow(list, it, i) }) }
    }
    open fun bindRow(list: RecyclerView, row: View, position: Int) {}
}

class SettingsAdapter(val panel: ControlPanelView, texts: Array<String>) : PanelAdapter(texts) {
    val subTexts = arrayOfNulls<String>(texts.size)
    // A row shows its sub-text, when it has one, under its title.
    override fun bindRow(list: RecyclerView, row: View, position: Int) {
        subTexts[position]?.let { (row as TextView).append("\n$it") }
        SettingsItemHolder(panel, row).also { it.boundAdapter = this; it.ownerList = list; it.position = position }
    }
}

// Audio (1) or text (3) track list; its first row is "Auto" / "None".
class TrackAdapter(val panel: ControlPanelView, val trackType: Int, texts: Array<String>) : PanelAdapter(texts) {
    override fun bindRow(list: RecyclerView, row: View, position: Int) { if (position == 0) row.setOnClickListener(ClickDispatcher(this, trackType)) }
}

class SettingsItemHolder(val panel: ControlPanelView, itemView: View) : d0_2(itemView) {
    init { itemView.setOnClickListener(ClickDispatcher(this, 2)) }
}
