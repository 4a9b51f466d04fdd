/*
 * Drives DispatchRunnable(target, kind) across many kinds and checks the side effects on React,
 * media, sheet and counter helpers, plus a font loader that reads from a fake content provider.
 * The top-level code and file let each step of emojiFontLoad change what FontProvider answers
 * without registering it again. JUnit builds a fresh instance per test, so the counter n starts at
 * zero in each test. Several steps add to n, so one final number confirms which callbacks ran.
 * idle moves the main looper on by one second so that posted work completes before the assertions.
 */
package app.dispatch2

import android.app.*
import android.content.*
import android.content.pm.*
import android.database.*
import android.graphics.*
import android.net.*
import android.os.*
import android.provider.*
import android.view.*
import androidx.customview.widget.*
import androidx.lifecycle.*
import androidx.media3.ui.*
import app.dispatch3.*
import app.player.*
import app.video.*
import com.facebook.react.bridge.*
import com.facebook.react.bridge.queue.*
import com.facebook.react.common.futures.*
import com.facebook.react.fabric.mounting.*
import com.facebook.react.modules.appearance.*
import com.facebook.react.modules.core.*
import com.facebook.react.modules.debug.*
import com.facebook.react.modules.devloading.*
import com.facebook.react.packagerconnection.*
import com.facebook.react.runtime.*
import com.facebook.react.uimanager.*
import com.google.android.material.sidesheet.*
import emoji.*
import host.*
import io.invertase.firebase.common.*
import io.invertase.firebase.interfaces.*
import java.io.*
import java.nio.*
import loadcallbacks.*
import metadata.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import pending.*
import refcount.*
import sheet.*

private var code = 0
/**
 * Must be assigned before any load reaches openFile, because reading an unset lateinit property
 * throws.
 */
private lateinit var file: File

/**
 * Stands in for the font provider. query returns a single row whose result_code is the current
 * code. openFile opens file read-only and throws while the file does not exist.
 */
class FontProvider : SearchRecentSuggestionsProvider() {
    override fun onCreate() = true
    override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
        MatrixCursor(arrayOf("_id", "result_code")).apply { addRow(arrayOf(1, code)) }
    override fun openFile(u: Uri, m: String) = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
}

@RunWith(RobolectricTestRunner::class)
class DispatchRunnableTest {
    private val ctx = RuntimeEnvironment.getApplication()
    private var n = 0
    private fun r(t: Any, k: Int) = DispatchRunnable(t, k).run()
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))

    @Test fun forwards() {
        val um = UIManagerModule(); val ui = um.getUIImplementation(); ui.pending += Runnable { n++ }; r(um, 4)
        val bar = DefaultTimeBar(ctx).apply { scrubbing = true }; r(bar, 1)
        // The thread runs kind 9, which hands a Looper back through the future. Only after kind 8
        // runs on a queue thread built on that looper is the thread expected to have finished. The
        // 5-second join keeps a failure from hanging the test.
        val f = SimpleSettableFuture(); val th = Thread(DispatchRunnable(f, 9)).apply { start() }; r(MessageQueueThreadImpl(f.get() as Looper), 8); th.join(5000)
        val em = ReactNativeFirebaseEventEmitter().apply { jsReady = true; reactContext = ReactContext(ctx); queued += object : NativeEvent {} }
        val dl = DevLoadingModule().apply { message = "m" }; r(em, 10); r("dark", 11); r(dl, 12)
        HostComponent().run { post { n++ }; post { n++ } }; idle()
        r({ _: Any? -> n++ }, 19); r(DefaultHardwareBackBtnHandler { n++ }, 21)
        val sm = SurfaceMountingManager().apply { rootView = View(ctx) }; r(sm, 20)
        // n is 5: the pending UI runnable, the two posts, and the callbacks of kinds 19 and 21.
        // Kind 1 ends scrubbing, kind 11 stores "dark", kind 12 clears the message and kind 20
        // clears the root view.
        assertEquals("5 -1 false false 1 dark null null", "$n ${ui.batchId} ${bar.scrubbing} ${th.isAlive} ${em.sent.size} ${AppearanceModule.colorScheme} ${dl.message} ${sm.rootView}")
        val c = ReactChoreographer(); val dm = DevMenuModule(); val ds = DevSettingsModule(); val ws = ReconnectingWebSocket()
        val ri = ReactInstance(); val rs = ReactSurfaceImpl(); val l = arrayListOf(1)
        // Runs kinds 22 to 28 in list order, so the list l is the argument to kind 28 and ends up
        // empty.
        listOf(c, dm, ds, ws, ri, rs, l).forEachIndexed { i, t -> r(t, 22 + i) }
        // Kind 29 invokes the callback with true as its first argument.
        var got: Any? = null; r(Callback { got = it[0] }, 29)
        assertEquals("1 1 1 1 1 1 0 true", "${c.frames} ${dm.menuShown} ${ds.reloads} ${ws.reconnects} ${ri.calls} ${rs.calls} ${l.size} $got")
    }

    @Test fun counters() {
        // A count of 1 reaches 0 after one countDown, runs the action once and records no error.
        val c = PendingCounter(1, { n++ }); c.countDown(); idle(); assertEquals("0 1 null", "${c.pendingCount} $n ${c.pendingError}")
        val s = PendingCounter(1, { n++ }).apply { stopped = true }; c.countDown(); s.countDown(); idle()
        // Counting c below zero records an IllegalStateException instead of running the action
        // again, and a stopped counter keeps its count of 1.
        assertEquals("1 1 java.lang.IllegalStateException", "${s.pendingCount} $n ${c.pendingError}")
        // Releasing the only reference brings the count to 0 and runs the action, so n goes from 1
        // to 2.
        val res = RefCountedResource(1, { n++ }); res.release(); idle(); assertEquals("0 2", "${res.refCount} $n")
        // Releasing again through kind 13 throws with the message "-1" and does not run the
        // action, as the later total of 12 shows.
        assertEquals("-1", assertThrows(IllegalStateException::class.java) { r(res, 13) }.message)
        val g = G_2().apply { i = false; r = false }; r(g, 16); assertEquals("[ON_PAUSE, ON_STOP] true", "${g.t.events} ${g.r}")
        // The second set replaces the first task before it runs, so only +10 is applied (2 becomes
        // 12), and the holder is empty afterwards.
        val h = TaskHolder(); h.set { n += 1 }; h.set { n += 10 }; idle(); assertEquals("12 null", "$n ${h.task}")
    }

    @Test fun sheetAndSurface() {
        val a = Robolectric.setupActivity(Activity::class.java); val v = View(a); a.setContentView(v); idle()
        val b = SideSheetBehavior<View>().apply { i = g_2(0); h = 2 }; b.i!!.s(v, 100, 0)
        // Settling to state 3 leaves the view at left 100, and the settler is no longer posted.
        val st = SheetSettler(b, v); st.continueSettling(3); idle(); assertEquals("100 3 false", "${v.left} ${b.h} ${st.isPosted}")
        val o = SurfaceOwner(); val p = u0.ExoPlayerImpl(); o.listeners += SurfaceListener(p)
        val t = SurfaceTexture(0); val s = Surface(t); o.surfaceTexture = t; o.surface = s; p.setVideoSurface(s)
        // After release and kind 14, the player has no surface, the surface is no longer valid,
        // and the owner holds neither surface nor texture.
        o.release(); idle(); r(o, 14); assertEquals("null false null null", "${p.surface} ${s.isValid} ${o.surface} ${o.surfaceTexture}")
    }

    @Test fun emojiFontLoad() {
        val k = ctx.packageName; val pm = shadowOf(ctx.packageManager); pm.getInternalMutablePackageInfo(k).signatures = arrayOf()
        pm.addOrUpdateProvider(ProviderInfo().apply { authority = "f"; packageName = k; name = "F" })
        Robolectric.setupContentProvider(FontProvider::class.java, "f")
        val ld = FontRequestLoader(ctx, FontRequest("f", k, "q", listOf(listOf())))
        var got: Any? = null
        val cb = object : LoadCallback {
            override fun onLoaded(m: EmojiMetadata) { got = m.metadata }
            override fun onFailed(t: Throwable) { got = t.message }
        }
        // The inline executor makes load finish before it returns, and the loader must have
        // dropped its callback by then.
        fun load(): Any? { ld.executor = java.util.concurrent.Executor { it.run() }; ld.load(cb); assertNull(ld.callback); return got }
        // A non-zero result_code fails the load, and the message carries that code.
        file = File(ctx.cacheDir, "e"); code = 1; assertEquals("fetchFonts result is not OK. (1)", load())
        // With code 0 the load gets as far as openFile, which fails because the file has not been
        // written yet.
        code = 0; assertEquals("Unable to open file.", load())
        // Fills the file with a fixed 60-byte big-endian layout that the loader accepts; the only
        // int 7 in it is written at offset 56.
        file.writeBytes(ByteBuffer.allocate(60).putShort(4, 1).putInt(12, 0x6D657461).putInt(20, 28).putInt(40, 1)
            .putInt(44, 0x456D6A69).putInt(48, 28).putInt(52, 4).putInt(56, 7).array())
        // The returned metadata buffer starts with that 7.
        assertEquals(7, (load() as ByteBuffer).getInt(0))
        // Kind 15 on a loader that has already dropped its callback must not reach cb.
        got = null; r(ld, 15); assertNull(got)
    }
}
