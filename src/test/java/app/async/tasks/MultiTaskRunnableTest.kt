/*
 * Robolectric tests that run MultiTaskRunnable with many targets and ids directly through r,
 * advance the paused main looper with idle, and assert the resulting fields. JUnit builds a new
 * instance per test, so each test gets a fresh activity c. sdk changes a JVM-wide static, which
 * bluetoothTimeout resets in finally.
 */
package app.async.tasks

import android.app.Activity
import android.os.Build
import android.os.SystemClock
import android.view.*
import android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
import android.widget.*
import androidx.appcompat.app.M_2
import androidx.appcompat.widget.*
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.SearchView
import bluetooth.AppRtcBluetoothManager
import com.android.internal.view.menu.MenuBuilder
import androidx.lifecycle.A_2
import androidx.recyclerview.widget.*
import androidx.drawerlayout.widget.e_2
import com.bumptech.glide.m_2
import com.facebook.imagepipeline.producers.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.util.concurrent.PausedExecutorService
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.*
import org.robolectric.util.ReflectionHelpers
import java.util.concurrent.*
import java.util.concurrent.TimeUnit.MILLISECONDS as MS
import androidx.customview.widget.g_2 as Drag

@RunWith(RobolectricTestRunner::class)
class MultiTaskRunnableTest {
    val c = Robolectric.buildActivity(Activity::class.java).setup().get()!!
    /**
     * Overwrites the static Build.VERSION.SDK_INT by reflection; the change lasts for the whole
     * JVM until it is set again.
     */
    fun sdk(v: Int) = ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", v)
    /**
     * Runs the task synchronously on the calling thread, so its effects can be asserted on the
     * next statement.
     */
    fun r(t: Any, id: Int) = MultiTaskRunnable(t, id).run()
    /**
     * Advances the paused main looper by ms and runs whatever becomes due; 0 runs only tasks that
     * are already due.
     */
    fun idle(ms: Long = 0) = ShadowLooper.idleMainLooper(ms, MS)
    /**
     * Replaces the activity content with a FrameLayout holding the views, so they are attached to
     * a window.
     */
    fun host(vararg v: View) = c.setContentView(FrameLayout(c).apply { v.forEach { addView(it) } })
    @Test fun ringtoneAndSmallTasks() {
        val m = com.zxcpoiu.incallmanager.InCallManagerModule(); RingtoneTimeoutHandler(m, 30).start()
        // ringing must still be true at 29,999 ms and false at exactly 30,000 ms.
        idle(29999); assertTrue(m.ringing); idle(1); assertFalse(m.ringing)
        // With inCallManager cleared, id 0 must not throw; its last "InCallManager" log line must
        // end in "failed.".
        val rt = RingtoneTimeoutHandler(m, 1); ReflectionHelpers.setField(rt, "inCallManager", null); r(rt, 0)
        assertTrue(ShadowLog.getLogsForTag("InCallManager").last().msg.endsWith("failed."))
        var n = 0
        // n accumulates across steps: ActionRunner's task makes it 1, and m_2's lambda later adds
        // 10, for 11.
        r(N0.ActionRunner { n++ }, 2); assertEquals(1, n)
        val a = A0_2(c).apply { z = Runnable {} }; r(a, 5); assertNull(a.z)
        assertTrue(Toolbar().also { r(it, 7) }.overflowShown)
        val g = m_2 { n += 10 }; r(g, 15); assertEquals(11, n)
        val t = com.google.android.material.textfield.TextInputLayout(c); r(t, 17); assertTrue((t.i_2.u as CheckBox).isChecked)
        val rv = RecyclerView(c); val sg = StaggeredGridLayoutManager(rv).apply { gaps = true }
        r(sg, 14); assertFalse(sg.gaps); assertTrue(rv.isLayoutRequested)
        val l = A_2<String>().apply { f = "v" }; r(l, 11); assertEquals("v", l.value); assertSame(A_2.k, l.f)
        // Id 19 finishes the activity only through the looper, so isDestroyed is checked after
        // idle.
        r(c, 19); idle(); assertTrue(c.isDestroyed)
    }
    @Test fun bluetoothTimeout() {
        val h = Shadow.newInstanceOf(android.bluetooth.BluetoothHeadset::class.java)
        var n = 0; val b = AppRtcBluetoothManager(c, h) { n++ }.apply { bluetoothState = 4 }
        // startScoAudio returns true; after 4,000 ms the callback has run once and bluetoothState
        // is 6.
        assertTrue(b.startScoAudio()); idle(4000); assertEquals(1, n); assertEquals(6, b.bluetoothState)
        sdk(30)
        try {
            // n trace under SDK 30: state 4 leaves n at 1, and each state-6 run below adds one,
            // giving 2, 3 and 4.
            b.bluetoothState = 4; r(b, 1); assertEquals(1, n)
            b.bluetoothState = 6; r(b, 1); assertEquals(5, b.bluetoothState); assertEquals(2, n)
            // Registers a connected remote device on the shadow headset, so the next run sees one.
            val d = android.bluetooth.BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:AA:BB"); shadowOf(h).addConnectedDevice(d)
            b.bluetoothState = 6; r(b, 1); assertEquals(5, b.bluetoothState); assertEquals(3, n)
            // With voice recognition started, the run ends in state 7 with zero attempts.
            h.startVoiceRecognition(d); b.bluetoothState = 6; r(b, 1); assertEquals(listOf(7, 0, 4), listOf(b.bluetoothState, b.scoConnectionAttempts, n))
            // A manager without a headset leaves n at 4, so its callback is not invoked.
            r(AppRtcBluetoothManager(c, null) { n++ }.apply { bluetoothState = 6 }, 1); assertEquals(4, n)
        } finally { sdk(35) }
        // Id 1 run off the main thread must throw IllegalStateException, which Future.get wraps in
        // ExecutionException.
        assertTrue(assertThrows(ExecutionException::class.java) { Executors.newSingleThreadExecutor().submit { r(b, 1) }.get() }.cause is IllegalStateException)
    }
    @Test fun viewTasks() {
        // A default player: state 1, not set to play, no suppression.
        val p = u0.ExoPlayerImpl()
        val fs = player.FullScreenPlayerView(c, videoplayer.ExoVideoView(com.facebook.react.uimanager.ThemedReactContext(c), videoplayer.VideoEventEmitter { _, _ -> }))
        // The player setter and onStart both post; idle runs those posts.
        fs.videoView.playerView.player = p; fs.show(); idle()
        // Reads the FLAG_KEEP_SCREEN_ON bit of the dialog window.
        fun keep() = fs.window!!.attributes.flags and FLAG_KEEP_SCREEN_ON != 0
        // The flag appears only after state 3 with playWhenReady true. The change comes after
        // show, so the posted runnable must re-read it within 200 ms.
        assertFalse(keep()); p.playbackInfo = u0.PlaybackInfo(3, true); idle(200); assertTrue(keep())
        // Suppression reason 1, with the same state and playWhenReady, must clear the flag again.
        p.playbackInfo = u0.PlaybackInfo(3, true, 1); idle(200); assertFalse(keep())
        var ok = true
        // Every callback method returns ok, and onCreatePanelMenu also adds "x" to the given menu,
        // so flipping ok changes the callback's answer.
        val cb = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Window.Callback::class.java)) { _, m, a -> if (m.name == "onCreatePanelMenu") (a[1] as Menu).add("x"); ok } as Window.Callback
        // After id 4, the first item is "x", the one the callback added.
        val menu = MenuBuilder(c).apply { add("old") }; r(M_2(cb, menu), 4); assertEquals("x", menu.getItem(0).title)
        // When the callback answers false, id 4 must leave the menu empty.
        ok = false; r(M_2(cb, menu), 4); assertEquals(0, menu.size())
        val s = SearchView.SearchAutoComplete(c).apply { u = true }; host(s); r(s, 6)
        // Id 6 must clear u and show the soft keyboard for the attached view.
        assertFalse(s.u); assertTrue(shadowOf(c.getSystemService(android.view.inputmethod.InputMethodManager::class.java)).isSoftInputVisible)
        // After s(v, 5, 0), state is 2; id 9 returns it to 0.
        val d = Drag(20); val v = View(c); v.layout(0, 0, 10, 10); d.s(v, 5, 0); assertEquals(2, d.state); r(d, 9); assertEquals(0, d.state)
    }
    @Test fun autoScroll() {
        var sum = 0
        // Always reports itself scrollable and sums scroll deltas, so scrolling is observed
        // without a real list.
        val lv = object : ListView(c) { override fun canScrollList(d: Int) = true; override fun scrollListBy(y: Int) { sum += y } }
        val h = androidx.core.widget.g_2(lv, androidx.core.widget.a_2(100f, 100)).apply { A = true; B = true; C = true }
        // The first run clears A and B. The run after 16 ms scrolls 100 in total and keeps C true.
        r(h, 8); assertFalse(h.A || h.B); idle(16); r(h, 8); assertEquals(100, sum); assertTrue(h.C)
        // With h.d.g moved 101 ms before now, the run clears C and scrolls no further, so sum
        // stays 100.
        h.d.g = SystemClock.uptimeMillis() - 101; r(h, 8); assertFalse(h.C); assertEquals(100, sum)
    }
    @Test fun drawerPeekAndSheetSettle() {
        val dl = androidx.drawerlayout.widget.g_2(c); val d = Drag(20)
        fun dv(g: Int) = View(c).apply { layoutParams = e_2(g) }
        val l = dv(Gravity.LEFT); val rt = dv(Gravity.RIGHT)
        // A 1080×1920 layout with the left drawer fully off screen at −300..0 and the right drawer
        // at 800..1080.
        dl.addView(l); dl.addView(rt); dl.layout(0, 0, 1080, 1920); l.layout(-300, 0, 0, 1920); rt.layout(800, 0, 1080, 1920)
        val peek = androidx.drawerlayout.widget.f_2(Gravity.LEFT, d, dl)
        // lockMode 1 must leave the drag state at 0.
        dl.lockMode = 1; r(peek, 10); assertEquals(0, d.state)
        // With lockMode 0, id 10 sets the left drawer's c flag and moves the right drawer to 1080.
        dl.lockMode = 0; r(peek, 10); assertTrue((l.layoutParams as e_2).c); assertEquals(1080, rt.left)
        // Calls g until it returns false; the left edge ends at −280, leaving 20 of its 300 px
        // visible.
        while (d.g()); assertEquals(-280, l.left)
        val sheet = View(c); host(sheet); sheet.layout(0, 0, 100, 100)
        val b = com.google.android.material.bottomsheet.BottomSheetBehavior<View>().apply { M = Drag(0); L_3 = 2 }; b.M!!.s(sheet, 0, 100)
        val st = H4.BottomSheetSettler(b, sheet); st.continueSettling(3); assertTrue(st.isPosted)
        // After 20 frames of 16 ms, the sheet's top is 100, L_3 is 3 and the settler is no longer
        // posted.
        repeat(20) { idle(16) }; assertEquals(100, sheet.top); assertEquals(3, b.L_3); assertFalse(st.isPosted)
    }
    @Test fun scrollerAndItemAnimator() {
        // With the choreographer paused, animations don't advance on their own, so isStarted and
        // duration can be read.
        ShadowChoreographer.setPaused(true)
        val fsc = l_2().apply { A = 0 }; r(fsc, 12); assertFalse(fsc.z.isStarted)
        // For A = 1 and 2, id 12 sets A to 3 and starts the animator with a 500 ms duration; for A
        // = 0, nothing starts.
        for (s in 1..2) { fsc.A = s; r(fsc, 12); assertEquals(3, fsc.A); assertTrue(fsc.z.isStarted); assertEquals(500, fsc.z.duration) }
        val vs = List(4) { View(c) }; host(*vs.toTypedArray())
        fun H(i: Int) = object : d0_2(vs[i]) {}
        val rv = RecyclerView(c).apply { y0 = true }; val an = rv.a0 as h
        an.h.add(H(0)); an.j.add(g_2(H(1))); an.i.add(H(3)); r(rv, 13)
        // Id 13 clears y0, moves one holder into each of q, m and l, and empties h, j and i.
        assertFalse(rv.y0); assertEquals(listOf(1, 1, 1, 0), listOf(an.q.size, an.m.size, an.l.size, an.h.size + an.j.size + an.i.size))
        // m empties by 121 ms; l needs 250 ms more.
        idle(121); assertEquals(0, an.m.size); assertEquals(1, an.l.size); idle(250); assertEquals(0, an.l.size)
        // A holder added to i is not moved into l by this run.
        an.i.add(H(2)); r(rv, 13); assertEquals(0, an.l.size)
    }
    @Test fun jobsReleasesCleanup() {
        // Submitted tasks run only on runAll, so the test decides when executor work happens.
        val ex = PausedExecutorService(); val got = ArrayList<Int>()
        // Records every status s. At 5 it queues a new reference with status 6; at 7 it queues
        // status 8 and then throws.
        lateinit var u: U_2; u = U_2(ExecutorHolder(ex)) { _, s -> got.add(s); if (s == 5) { u.g = T2.CloseableReference(); u.h = 6 }; if (s == 7) { u.g = T2.CloseableReference(); u.h = 8; error("x") } }
        val img = T2.CloseableReference(); u.g = img; u.h = 5; r(u, 16)
        // Status 5 is delivered inside r and img is closed. Status 6 waits for the one executor
        // task, after which nothing is queued.
        assertEquals(listOf(5), got); assertFalse(img.valid); assertEquals(1, ex.runAll()); assertEquals(listOf(5, 6), got); assertEquals(0, ex.runAll())
        // An already closed reference is not delivered: got stays at 2 entries and u.g is cleared.
        u.g = T2.CloseableReference().apply { close() }; r(u, 16); assertEquals(2, got.size); assertNull(u.g)
        // The callback's IllegalStateException escapes r, yet j is reset to false, and the queued
        // status 8 is still delivered.
        u.g = T2.CloseableReference(); u.h = 7; u.j = true; assertThrows(IllegalStateException::class.java) { r(u, 16) }; assertFalse(u.j); ex.runAll(); assertEquals(8, got.last())
        val rel = f3.DeferredReleaser(); var n = 0; val x = g3.Releasable { n++ }
        // Two schedules before idle release the item once, and releasing is empty afterwards.
        rel.scheduleDeferredRelease(x); rel.scheduleDeferredRelease(x); assertEquals(0, n); idle(); assertEquals(1, n); assertTrue(rel.releasing.isEmpty())
        // The registered runnable must run within 5 s after the returned reference is enqueued by
        // hand.
        val done = CountDownLatch(1); J0.ReferenceCleaner().register(Any()) { done.countDown() }.enqueue(); assertTrue(done.await(5, TimeUnit.SECONDS))
        // Id 20 on a fresh cleaner blocks a daemon thread; an interrupt must end that thread
        // within 5 s.
        val t = Thread(MultiTaskRunnable(J0.ReferenceCleaner(), 20)).apply { isDaemon = true; start(); interrupt(); join(5000) }; assertFalse(t.isAlive)
    }
}
