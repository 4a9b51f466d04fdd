/*
 * Covers the click, animation-update and layout-change dispatchers, whose kind selects what a view
 * event does to its target. It also tests the player control panel, the controls layout, the
 * picture-in-picture hint and the screen header classes. Every test runs in a real Activity built
 * by Robolectric, and idle advances its main looper so that posted layout and animation work
 * completes. Many steps click real child views, so layout must have happened before a child can be
 * found by index.
 */
package app.dispatch3

import android.animation.ValueAnimator
import android.app.*
import android.graphics.Color
import android.text.method.PasswordTransformationMethod as Pw
import android.view.*
import android.view.View.*
import android.widget.*
import androidx.media3.ui.DefaultTimeBar
import com.awaser.R
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.views.view.ReactViewGroup
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.datepicker.v_2
import com.google.android.material.textfield.*
import fadeanim.FadeController
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import screens.*
import trackselect.*
import u0.ExoPlayerImpl
import videoplayer.*

@RunWith(RobolectricTestRunner::class)
class ListenersTest {
    val a: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    // Advances the main looper by s seconds of fake time; with 0 it only runs the tasks already
    // due.
    fun idle(s: Long = 0) = shadowOf(a.mainLooper).idleFor(java.time.Duration.ofSeconds(s))
    // Calls the dispatcher directly with a new, unattached View, so no real view's layout or click
    // handling is involved.
    fun click(t: Any, k: Int) = ClickDispatcher(t, k).onClick(View(a))
    // Moves the animator to its end before the update, so each kind sees the final animated value.
    fun anim(t: Any, k: Int, v: ValueAnimator) = AnimationUpdateDispatcher(t, k).onAnimationUpdate(v.apply { setCurrentFraction(1f) })

    @Test fun panel() {
        val p = ControlPanelView(a).also { a.setContentView(it); idle() }
        val w = p.settingsWindow
        val l = p.settingsList
        // A row click may swap the list's adapter, so rows are looked up again after every click.
        fun row(n: Int) = l.getChildAt(n).also { it.performClick() }
        // Both buttons must be laid out with a width that is non-zero and narrower than the panel.
        val (o, s) = listOf(p.overflowAnchor, p.subtitlesButton).onEach { assertTrue(it.width in 1 until p.width) }
        o.performClick(); idle()
        assertTrue(w.isShowing && l.adapter === p.settingsAdapter && l.getChildAt(1).run { top > 0 && height > 0 })
        // Row 1 opens the secondary submenu in the same list, and clicking its first row closes
        // the window.
        row(1).also { assertSame(p.secondarySubmenu, l.adapter) }.performClick()
        assertFalse(w.isShowing)
        // Row 0 opens the primary submenu. Laying the panel out at side 2 × settingsMargin + 1
        // then leaves a 1 × 1 window, because a margin is taken from both sides; for example, a
        // margin of 8 gives a side of 17 and a window of 1.
        o.performClick(); row(0)
        (2 * p.settingsMargin + 1).let { p.layout(0, 0, it, it) }
        assertTrue(l.adapter === p.primarySubmenu && w.width == 1 && w.height == 1)
        val b = TrackParamsBuilder(TrackParams()).apply { overrides[1] = listOf(0); overrides[3] = listOf(1); setTypeDisabled(1, true) }
        val r1 = l.getChildAt(1)
        // Setting a player rebuilds the rows, which is why row 1 is a new view afterwards.
        val pl = ExoPlayerImpl(TrackParams(b)).also { p.player = it; it.commands.clear() }
        idle(); assertNotSame(r1, l.getChildAt(1))
        fun t() = pl.getTrackParams()
        o.performClick(); row(1); row(0)
        assertTrue(w.isShowing && t().disabledTypes == setOf(1))
        pl.commands += 29; row(0)
        // With command 29 available, row 0 clears both the override and the disabled flag for type
        // 1 and closes the window.
        assertFalse(w.isShowing || 1 in t().overrides || 1 in t().disabledTypes)
        // The audio row now shows Auto, since type 1 has no override left.
        o.performClick(); assertEquals("Audio track\nAuto", (l.getChildAt(1) as TextView).text.toString())
        s.performClick(); row(0)
        // Row 0 of the subtitle menu removes the type 3 override and sets ignoredTextFlags to -3.
        assertFalse(w.isShowing || 3 in t().overrides || t().ignoredTextFlags != -3)
    }

    @Test fun controls() {
        val r = object : ViewGroup(a) { override fun onLayout(c: Boolean, l: Int, t: Int, r: Int, b: Int) {} }
        // Adds a view of the given size to a parent (the root by default) and lays it out at once,
        // so its width is known before the manager measures.
        fun v(w: Int, h: Int = 9, id: Int = -1, p: ViewGroup = r) = View(a).also { it.id = id; p.addView(it); it.layout(0, 0, w, h) }
        val (bc, ex) = List(2) { LinearLayout(a).also { r.addView(it) } }
        v(30, p = bc)
        val show = v(20, id = R.id.exo_overflow_show, p = bc)
        val hide = v(20, id = R.id.exo_overflow_hide, p = ex)
        val time = v(50)
        // The manager receives its views directly, and the root's height then decides between full
        // and minimal mode.
        val m = ControlsLayoutManager(r, v(100, 40), v(400, 20), time, bc, ex)
        a.setContentView(r, ViewGroup.LayoutParams(400, 90)); idle()
        // At height 90 the full layout is used and the overflow show button is hidden.
        assertTrue(!m.minimalMode && show.visibility == GONE)
        r.layoutParams.height = 70; r.requestLayout(); idle()
        // Shrinking the root to 70 switches to minimal mode and hides the time view while keeping
        // its space (INVISIBLE, not GONE).
        assertTrue(m.minimalMode && time.visibility == INVISIBLE)
        show.performClick(); hide.performClick()
        // Each overflow button starts its own animator.
        assertTrue(m.overflowShowAnimator.isStarted && m.overflowHideAnimator.isStarted)
        // After five more seconds of fake time, the whole root is invisible.
        idle(5); assertEquals(INVISIBLE, r.visibility)
    }

    @Test fun pip() {
        val vv = ExoVideoView(ThemedReactContext(a), VideoEventEmitter { _, _ -> }).apply { pipParamsBuilder = PictureInPictureParams.Builder() }
        a.setContentView(vv); idle()
        // After layout, the picture-in-picture source hint has the player view's height.
        assertEquals(vv.playerView.height, vv.pipParamsBuilder!!.build().sourceRectHint!!.height())
        val pv = shadowOf(vv.playerView).apply { clearWasInvalidated() }; vv.playerView.player = ExoPlayerImpl(); idle()
        // Assigning a player must invalidate the player view.
        assertTrue(pv.wasInvalidated())
        val c = CarouselLayoutManager().also { vv.addOnLayoutChangeListener(LayoutChangeDispatcher(it, 3)) }
        vv.layout(1, 0, 9, 9); idle()
        // Moving the view's left edge from 0 to 1 is a layout change, so kind 3 refreshes the
        // carousel keylines exactly once.
        assertEquals(1, c.keylineRefreshes)
    }

    @Test fun kinds() {
        val g = ReactViewGroup(a).also { click(it, 5) }
        val dp = v_2(View(a), CheckedTextView(a)) { true }.apply { M.setOnClickListener(ClickDispatcher(this, 6)); M.performClick() }
        // Kind 5 makes the group emit topClick with -1, the id of a view never given one. The
        // other checks follow the first kind 6 click: mode 1 and checked.
        assertTrue(g.events == listOf("topClick:-1") && dp.O.isEnabled && dp.shownMode == 1 && dp.M.isChecked)
        // The next kind 6 click switches back to mode 0 and unchecked.
        dp.M.performClick(); assertTrue(dp.shownMode == 0 && !dp.M.isChecked)
        val e = EditText(a).apply { setText("abc"); click(c_2(this, View(a)), 7) }
        // Kind 7 clears the text, and kind 8 shows the dropdown.
        assertTrue(e.text.isEmpty() && i(e).also { click(it, 8) }.dropdownShowing)
        e.setText("secret"); e.transformationMethod = Pw(); e.setSelection(3)
        val pw = t_2(e).also { click(it, 9) }
        // Kind 9 shows the password by removing the transformation method while keeping the
        // selection end at 3.
        assertTrue(e.transformationMethod == null && e.selectionEnd == 3 && pw.passwordShown)
        // A second kind 9 click restores the password transformation.
        click(pw, 9); assertTrue(e.transformationMethod is Pw && !pw.passwordShown)
    }

    @Test fun screens() {
        val log = ArrayList<String>()
        // The button's own listener runs first, and the action given to the constructor runs
        // second.
        ScreenHeaderButton(a) { log += "after" }.apply { setOnClickListener { log += "own" } }.performClick()
        HeaderSubview(a).apply { onPress = Runnable { log += "sub" } }.performClick()
        val st = ArrayList<StackFragment>()
        val f = List(2) { StackFragment(st).also { st += it } }
        // Clicking the toolbar removes its fragment, f[0], from the stack.
        HeaderToolbar(a, f[0]).performClick()
        val s = ScreenView(a).apply { fragment = f[1]; performClick() }
        // Clicking the screen view without sheetClosesOnTouchOutside leaves f[1] on the stack.
        assertTrue(log == listOf("own", "after", "sub") && st == listOf(f[1]))
        s.sheetClosesOnTouchOutside = true; s.performClick()
        // With the flag set, the same click removes f[1] as well.
        assertTrue(st.isEmpty())
    }

    @Test fun frames() {
        val bar = DefaultTimeBar(a).also { anim(it, 0, ValueAnimator.ofFloat(1f, .5f)) }
        anim(a, 1, ValueAnimator.ofArgb(Color.RED, Color.BLUE))
        val icon = i(View(a)).also { anim(it, 2, ValueAnimator.ofFloat(0f, .25f)) }
        // Ending the animator forces the fade to finish without waiting out its duration.
        val fade = FadeController(View(a).also { a.setContentView(it) }).apply { fadeOutAfter(9); idle(1); animator.end() }
        // Each kind applies the animator's end value: .5 on the time bar, blue as the status bar
        // color and .25 as the alpha. The ended fade leaves its view at alpha 0.
        assertTrue(bar.T == .5f && a.window.statusBarColor == Color.BLUE && icon.d.alpha == .25f && fade.view.alpha == 0f)
    }
}
