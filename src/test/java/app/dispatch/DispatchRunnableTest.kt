/*
 * Checks DispatchRunnable, whose integer kind picks the operation it performs on the target and
 * argument given to its constructor. Some kinds are run directly through run. Others are reached
 * through app objects that post a DispatchRunnable themselves, such as ResourceLoader.deliver or
 * Player.videoSizeChanged. Work that a kind posts to the main looper happens only when idle
 * advances the looper, so tests check the state before idling and again after it. Each test
 * instance builds the application context and the ReactApplicationContext once, and its steps
 * share them.
 */
package app.dispatch

import analytics.*
import android.graphics.*
import android.os.*
import android.view.*
import app.dispatch2.*
import app.extractor.*
import app.session.*
import app.web.*
import com.facebook.react.runtime.internal.bolts.*
import com.google.android.material.datepicker.*
import java.util.concurrent.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*

@RunWith(RobolectricTestRunner::class)
class DispatchRunnableTest {
    val ctx = RuntimeEnvironment.getApplication()
    val rc = com.facebook.react.bridge.ReactApplicationContext(ctx)
    // Runs every main-looper task due within the next ms milliseconds of fake time. With the
    // default of 0, only tasks that are already due run.
    fun idle(ms: Long = 0) = ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS)
    // Builds the runnable and runs it at once on the test thread, so any work it does not post has
    // finished when run returns.
    fun run(k: Int, t: Any, a: Any) = DispatchRunnable(k, t, a).run()

    @Test fun owners0To4And27() {
        var tf: Typeface? = null
        object : ResourceLoader() { override fun onTypefaceLoaded(typeface: Typeface) { tf = typeface } }.deliver(Typeface.MONOSPACE)
        val reg = TrackRegistry(); val h = app.tracks.TrackHandle(); reg.state.tracks.put(4, h)
        TrackController(TrackCoordinator(reg)).activate(TrackRequest(4))
        val r = app.dispatch3.Renderer(); val bmp = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888); r.post(bmp)
        // Still pending at this point, because open takes effect only when the looper runs; the
        // later assertion checks that it was cleared.
        val uri = android.net.Uri.parse("file:///a"); h.open(uri); assertTrue(h.pending)
        val wv = BridgeWebView(ctx); wv.loadUrl("https://x/"); WebBinding(wv).postResult("r")
        // The written file must contain this value, which is why the final assertion expects the
        // text "9".
        shadowOf(ctx.packageManager).getInternalMutablePackageInfo(ctx.packageName).lastUpdateTime = 9
        // Kind 4 posts the write with a delay. Nothing exists after 4999 ms of idling, and the
        // file is present once another 1000 ms pass, so the delay lies between those bounds.
        run(4, 0, ctx); val f = ctx.filesDir.resolve("profileinstaller_profileWrittenFor_lastUpdateTime.dat")
        // This idle also drains the tasks posted by deliver, activate, post, open and postResult,
        // which the next two lines check.
        idle(4999); assertFalse(f.exists())
        assertSame(Typeface.MONOSPACE, tf); assertTrue(h.isActive); assertSame(bmp, r.bitmap)
        assertFalse(h.pending); assertEquals(uri, h.uri); assertEquals(listOf("r" to "https://x/"), wv.results)
        idle(1000); assertEquals("9", f.readText())
    }

    @Test fun reactKinds() {
        val m = com.zxcpoiu.incallmanager.InCallManagerModule(); run(5, m, rc); assertSame(rc, m.reactContext)
        // Kind 7 calls the Callable and settles the future with its result, so a null result makes
        // get return null.
        val (f, g) = List(2) { com.facebook.react.common.futures.SimpleSettableFuture() }; run(7, f, Callable<Void?> { null }); assertNull(f.get())
        // A Callable that throws fails the future instead, and get wraps that failure in
        // ExecutionException.
        run(7, g, Callable<Void?> { error("x") }); assertThrows(ExecutionException::class.java) { g.get() }
        val e = io.invertase.firebase.common.ReactNativeFirebaseEventEmitter(); val ev = object : io.invertase.firebase.interfaces.NativeEvent {}
        // Order matters here. The event handed to kind 10 and the context handed to kind 9 produce
        // no send, and the event goes out exactly once only after kind 8 runs with true.
        run(10, e, ev); run(9, e, rc); assertTrue(e.sent.isEmpty()); run(8, e, true); assertEquals(listOf(ev), e.sent)
        val d = com.facebook.react.modules.devloading.DevLoadingModule(); run(12, d, "Hi"); assertEquals("Hi", d.message)
        val n = com.facebook.react.animated.NativeAnimatedNodesManager(); val ue = com.facebook.react.uimanager.events.Event()
        run(18, n, ue); assertEquals(listOf(ue), n.events)
        val sm = com.facebook.react.fabric.mounting.SurfaceMountingManager(); val v = View(ctx); run(19, sm, v); assertSame(v, sm.rootView)
        // The argument order is reversed: the React context is the target, and the BlobModule is
        // the argument that receives it.
        val b = com.facebook.react.modules.blob.BlobModule(); run(20, rc, b); assertSame(rc, b.collectorContext)
        val (rd, wr) = ParcelFileDescriptor.createPipe(); run(21, wr, byteArrayOf(1, 2))
        // readBytes returns only at end of stream, so this also relies on kind 21 closing the
        // pipe's write end after writing the two bytes.
        assertArrayEquals(byteArrayOf(1, 2), java.io.FileInputStream(rd.fileDescriptor).readBytes())
        val c = com.facebook.react.modules.core.ReactChoreographer(); val ch = Choreographer.getInstance()
        run(22, c, com.facebook.react.internal.ChoreographerProvider { ch }); assertSame(ch, c.choreographer)
        // Kind 23 calls the Callable and stores its result in the completion source.
        val t = Task(); val src = TaskCompletionSource<Task>(); run(23, Callable<Task?> { t }, src); assertSame(t, src.result)
    }

    @Test fun seek11() {
        var got: List<Any>? = null
        val seek = object : SeekInfo { override fun durationUs() = 7L; override fun isSeekable() = true }
        // No ICY headers are given and the third constructor argument is true; the callback
        // records its three arguments.
        val s = app.media.MediaStream({ a, b, c -> got = listOf(a, b, c) }, null, true); s.onSeekInfo(seek); idle()
        // The first seek info prepares the stream and sets data type 1 without calling the
        // callback yet.
        assertSame(seek, s.seekInfo); assertTrue(s.prepared); assertEquals(1, s.dataType); assertNull(got)
        // Only the second delivery calls back, with true, false and the duration of 7 that
        // durationUs returns.
        s.onSeekInfo(seek); idle(); assertEquals(listOf(true, false, 7L), got)
        val icy = app.media.MediaStream({ _, _, _ -> }, androidx.media3.extractor.metadata.icy.IcyHeaders(1, null, null, null, false, 0), false)
        val u = UnseekableInfo(-9223372036854775807L); icy.onSeekInfo(u); idle()
        // With ICY headers and false as the third argument, the stream does not keep u. It
        // installs its own UnseekableInfo, marks itself unbounded and reports data type 7.
        assertTrue(icy.seekInfo is UnseekableInfo && icy.seekInfo !== u && icy.unbounded && icy.prepared); assertEquals(7, icy.dataType)
    }

    @Test fun otherKinds() {
        val ran = ArrayList<Int>(); val ex = androidx.appcompat.app.n_2 { it.run() }; ex.tasks.add(Runnable { ran.add(2) })
        // Kind 16 lets the runnable's exception escape, yet the task already queued on the
        // executor has run exactly once.
        assertThrows(Exception::class.java) { run(16, ex, Runnable { error("x") }) }; assertEquals(listOf(2), ran)
        val act = Robolectric.buildActivity(androidx.fragment.app.G_2::class.java).setup().get(); val bd = app.backpress.BackDispatcher {}
        run(17, act, bd); assertSame(act.onBackInvokedDispatcher, bd.invoker)
        val til = com.google.android.material.textfield.TextInputLayout(ctx)
        val w = i(til, java.text.SimpleDateFormat("MM dd yyyy", java.util.Locale.US)); run(24, w, "MM dd yyyy")
        assertEquals("Invalid format.\nUse: MM\u00a0dd\u00a0yyyy\nExample: ${w.i.format(H_2.f().time).replace(' ', '\u00a0')}", til.errorText.toString()); assertTrue(w.invalid)
        val u = com.google.firebase.crashlytics.internal.metadata.UserMetadata(); run(25, u, listOf("a")); assertEquals(listOf("a"), u.rollouts)
        val job = Robolectric.buildService(com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService::class.java).get()
        run(28, job, android.app.job.JobParameters.CREATOR.createFromParcel(Parcel.obtain()))
        // Kind 28 finishes the job without asking for it to be rescheduled.
        assertTrue(shadowOf(job).isJobFinished && !shadowOf(job).isRescheduleNeeded)
        // Each callback records the first element it receives, and the second call overall throws
        // so that the error path can be checked.
        val out = ArrayList<Any?>(); val (b, b2) = List(2) { com.imagepicker.b_2({ out.add(it[0]); if (out.size == 2) error("boom") }, null, ctx) }
        run(26, b, listOf("u")); run(26, b2, listOf(1)); assertNull(b.i ?: b2.i)
        // The first list reaches the callback wrapped under "assets". For the second, the throw is
        // caught and reported through the same callback as errorCode "others" with the exception
        // message.
        assertEquals(listOf(mapOf("assets" to listOf("u")), mapOf("assets" to listOf(1)), mapOf("errorCode" to "others", "errorMessage" to "boom")), out)
        // Kind 99 reads the Counter's value, 3, and hands it to the Consumer.
        var k = 0; run(99, app.common.Counter { 3 }, app.callbacks.Consumer { k = it }); assertEquals(3, k)
    }

    @Test fun player13To15() {
        // Kinds 13 to 15 are not run directly here; the Player wrapper and SurfaceListener reach
        // them.
        val core = u0.ExoPlayerImpl(trackselect.TrackParams(), mediacore.Timeline()); val p = Player(PlayerInternal(core)); val seen = ArrayList<Any>()
        core.listeners.add(PlayerListener { f, a -> seen.add(f); seen.add(a.session) })
        core.analytics.listeners.add(object : AnalyticsListener {
            override fun onEvent(flag: Int, eventTime: EventTime) { seen.add(flag) }
            override fun onDecoderReleased(eventTime: EventTime, name: String, video: Boolean) { seen.add(name) }
        })
        val si = app.core.SessionInfo(); p.videoSizeChanged(si); p.decoderReleased("dec")
        val o = app.video.SurfaceOwner(); o.listeners.add(app.player.SurfaceListener(core)); o.onSurfaceTextureAvailable(SurfaceTexture(1)); idle()
        // Keeps the first surface so the test can check it was released when the second texture
        // replaced it.
        val s1 = core.surface!!; o.onSurfaceTextureAvailable(SurfaceTexture(2)); idle()
        // The player listener sees flag 25 with the session, then analytics sees event 1019, then
        // onDecoderReleased receives the decoder name.
        assertEquals(listOf(25, si, 1019, "dec"), seen); assertSame(si, core.sessionInfo)
        assertSame(o.surface, core.surface); assertFalse(s1.isValid)
    }
}
