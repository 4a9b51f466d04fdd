/*
 * Tests the four-argument DispatchRunnable(target, second, extra, kind) and the app classes that
 * post it. It covers surface sync, condition signalling, sensors, playback event relays, emoji
 * loading, picture-in-picture, video views, SDK forwarding, an image cache and the playback queue.
 * A shared player carries an analytics listener that appends selected values to log, so many tests
 * assert one ordered list of everything delivered. Relays post through h on the main looper, and
 * idle runs whatever is due there, in posting order, before the assertions.
 */
package app.dispatch3

import activity.*
import analytics.*
import android.content.Intent
import android.content.pm.*
import android.content.res.Configuration
import android.hardware.Sensor
import android.os.*
import android.view.SurfaceView
import androidx.media3.common.b_2
import app.async.tasks.*
import cachekeys.*
import collect.*
import com.appsflyer.internal.*
import com.facebook.react.*
import com.facebook.react.bridge.*
import com.facebook.react.devsupport.*
import com.facebook.react.jstasks.*
import com.facebook.react.uimanager.*
import com.google.firebase.crashlytics.internal.common.*
import com.zxcpoiu.incallmanager.*
import diskcache.*
import drm.*
import drmbridge.*
import drmevents.*
import emojiload.*
import images.*
import java.io.File
import java.util.concurrent.*
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.*
import kotlin.jvm.internal.Ref
import loadcallbacks.*
import mediacore.*
import mediasource.*
import metadata.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import playback.*
import renderevents.*
import shared.*
import trackselect.*
import u0.ExoPlayerImpl
import videoplayer.*
import videosource.*

@RunWith(RobolectricTestRunner::class)
class DispatchRunnableTest {
    val app = RuntimeEnvironment.getApplication()
    val h = Handler(Looper.getMainLooper())
    val log = ArrayList<Any?>()
    val err = Exception()
    // Two distinct period ids; the event and queue assertions check them by identity as well as by
    // equality.
    val id = PeriodId("a"); val jd = PeriodId("b")
    // For every analytics event the listener logs the event flag. For an input format change it
    // logs only the boolean, and for a session error the window index, period and exception. The
    // expected lists below are built from exactly these pieces.
    val player = ExoPlayerImpl(TrackParams(), Timeline("a", "b")).apply { analytics.listeners.add(object : AnalyticsListener {
        override fun onEvent(f: Int, t: EventTime) = l(f)
        override fun onInputFormatChanged(t: EventTime, f: b_2?, r: ReuseEvaluation?, v: Boolean) = l(v)
        override fun onSessionError(t: EventTime, e: Exception?) = l(t.windowIndex, t.periodId, e)
    }) }
    fun l(vararg a: Any?) { log.addAll(a) }
    fun r(t: Any?, s: Any?, x: Any?, k: Int) = DispatchRunnable(t, s, x, k).run()
    // Runs the tasks already due on the main looper without advancing fake time.
    fun idle() = shadowOf(h.looper).idle()

    @Test fun surface() {
        val s = SurfaceSyncHelper(); val v = SurfaceView(app)
        // While the view is not yet attached, kind 0 creates no sync group, and its runnable never
        // logs 0, as the final log shows.
        r(s, v, Runnable { l(0) }, 0)
        assertNull(s.surfaceSyncGroup)
        Robolectric.buildActivity(HostActivity::class.java).setup().get().setContentView(v)
        s.postRegister(v) { l(1) }; idle()
        s.surfaceSyncGroup!!.addSyncCompleteCallback(Runnable::run) { l(2) }
        // Both calls are made before idling; once the group completes, the helper drops it and the
        // completion callback logs 2.
        repeat(2) { s.markSyncReady() }; idle()
        assertNull(s.surfaceSyncGroup); assertEquals(listOf(1, 2), log)
    }

    @Test fun signal() {
        val lock = ReentrantLock(); val c = lock.newCondition(); val f = Ref.BooleanRef()
        // Waits until the flag is true and checks it again after each wake-up, so a signal that
        // arrives without the flag set does not release the wait.
        val t = thread { lock.withLock { while (!f.element) c.await() } }
        // Kind 1 sets the flag and signals the condition. Running it twice must be harmless, and
        // the 5-second join keeps a failure from hanging the test.
        repeat(2) { r(lock, f, c, 1) }
        t.join(5000); assertTrue(f.element && !t.isAlive)
    }

    @Test fun proximity() {
        val t = ProximityTask(); val m = InCallManagerModule()
        t.start(ReactApplicationContext(app), m); idle()
        val s = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY).also { shadowOf(it).setMaximumRange(5f) }
        // A reading of 1 against a maximum range of 5 must count as near.
        t.monitor.onSensorChanged(SensorEventBuilder.newBuilder(s, floatArrayOf(1f)).build())
        assertEquals(true, m.proximityNear)
    }

    @Test fun events() {
        val d = LoadData(); val f = b_2(); val r = RendererEventRelay(h, RelayOwner(player))
        PeriodEventSource(2, id).apply { addListener(h) { i, p, x -> l(i, p, x) } }.loadCompleted(d)
        SessionEventTarget(4, jd).apply { addListener(h) { i, p, e -> l(i, p, e) } }.sessionError(err)
        r.videoInputFormatChanged(f, null); r.audioInputFormatChanged(b_2(), null)
        DrmEventHolder(DrmListenerBridge(player.analytics), h).onDrmSessionManagerError(3, id, err)
        idle(); assertSame(f, player.videoFormat)
        // Every callback is posted to h, so the log follows posting order. The entries are: window
        // 2, id and the load data; then window 4, jd and the error. Next come flag 1017 then true
        // for video, and flag 1009 then false for audio. Last are flag 1024, then the DRM error's
        // window 3, id and error.
        assertEquals(listOf(2, id, d, 4, jd, err, 1017, true, 1009, false, 1024, 3, id, err), log)
    }

    @Test fun emoji() {
        // The pool has no core threads and at most one thread. awaitTermination returns true only
        // once the pool has been shut down and drained, so the assertion needs kind 5 to shut it
        // down.
        fun load() = ThreadPoolExecutor(0, 1, 1, TimeUnit.SECONDS, LinkedBlockingDeque()).also {
            r(EmojiLoadTask(app), object : LoadCallback {
                override fun onLoaded(m: EmojiMetadata) {}
                override fun onFailed(e: Throwable) = l(e.message)
            }, it, 5); assertTrue(it.awaitTermination(5, TimeUnit.SECONDS))
        }
        // Without any provider for the action, the failure comes before any task completes, and
        // its message names the provider.
        assertEquals(0L, load().completedTaskCount); assertTrue("provider" in log[0] as String)
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent("androidx.content.action.LOAD_EMOJI_FONT"), ResolveInfo().apply {
            // flags = 1 is ApplicationInfo.FLAG_SYSTEM, so the registered provider appears to
            // belong to a system app.
            providerInfo = ProviderInfo().apply { authority = "f"; packageName = app.packageName; applicationInfo = ApplicationInfo().apply { flags = 1 } } })
        // This time one task runs on the pool, and the failure message mentions the authority
        // instead.
        assertEquals(1L, load().completedTaskCount); assertTrue("authority" in log[1] as String)
    }

    @Test fun pip() {
        val c = Robolectric.buildActivity(HostActivity::class.java).setup(); val a = c.get()
        // The returned Runnable detaches both listeners. Before it runs, leaving the activity logs
        // "h" and entering picture-in-picture logs true; after it runs, neither event logs
        // anything.
        val x = a.addPipListeners({ l(it) }, { l("h") })
        c.userLeaving(); a.onPictureInPictureModeChanged(true, Configuration())
        x.run(); c.userLeaving(); a.onPictureInPictureModeChanged(false, Configuration())
        assertEquals(listOf("h", true), log)
    }

    @Test fun video() {
        val v = ExoVideoView(ThemedReactContext(app), VideoEventEmitter { n, m -> l(n, m["errorCode"]) })
        val s = VideoSource(android.net.Uri.EMPTY)
        v.setSrc(s); idle(); val p = v.playerView.player
        assertSame(s, v.currentSource); assertNotNull(p)
        // Setting the same source again keeps the existing player.
        v.setSrc(s); idle(); assertSame(p, v.playerView.player)
        v.setSrc(VideoSource(null)); idle()
        // A source without a URI marks init as failed and emits onVideoError with error code
        // "1001".
        assertTrue(v.initFailed); assertEquals(listOf("onVideoError", "1001"), log)
    }

    @Test fun forwards() {
        val i = Intent(); val a = AFa1uSDK(); r(a, app, i, 8); assertSame(i, a.intent)
        val d = AFd1ySDK(); r(d, err, "m", 9); assertEquals(listOf("m"), d.errors)
        // Kind 10 runs the runnable, which logs 10, and records one completion in done.
        val j = AFj1rSDK(); r(j, null, Runnable { l(10) }, 10); assertEquals(1, j.done.size)
        val c = HeadlessJsTaskContext(); val v = HeadlessJsTaskService(); val g = HeadlessJsTaskConfig()
        // Kind 11 starts a task on the context, and the service's single task id maps to the
        // config g.
        r(c, g, v, 11); assertSame(g, c.activeTasks[v.activeTasks.single()])
        val rc = ReactApplicationContext(app)
        // With a null target, kind 12 calls each listener in the array with the React context,
        // which is why rc ends the log.
        r(null, arrayOf(ReactInstanceEventListener { l(it) }), rc, 12)
        val o = PausedInDebuggerOverlayDialogManager(); r(o, "p", null, 13); assertEquals("p", o.message)
        val k = mapOf("k" to "v"); val y = CrashlyticsCore(); r(y, err, k, 14)
        // Kind 14 records the exception together with the map as a single non-fatal entry.
        assertEquals(err to k, y.nonFatals.single()); assertEquals(listOf(10, rc), log)
    }

    @Test fun cache() {
        val k = ImageCacheKey("i"); val i = EncodedImageRef(byteArrayOf(1)); val e = Executor(Runnable::run)
        // With an inline executor, put writes at once, to a file named after the key.
        BufferedImageCache(app.cacheDir, e).put(k, i)
        // Once written, the bytes are dropped from the ref.
        assertArrayEquals(byteArrayOf(1), File(app.cacheDir, "i").readBytes()); assertNull(i.bytes)
        val c = BufferedImageCache(File("/none"), e); val j = EncodedImageRef(byteArrayOf(3))
        // The write fails for a directory that does not exist, and the exception reaches the
        // caller of put.
        assertThrows(Exception::class.java) { c.put(k, j) }
        // Even after the failure, the pending entry is removed and the ref's bytes are dropped.
        assertNull(c.pendingWrites.get(k)); assertNull(j.bytes)
    }

    @Test fun queue() {
        val b = PlayerListenerBridge(player.analytics, h); val q = ListSource().add(id).add(jd); val t = player.analytics.queueTracker
        // Adding to q after the update must not change the tracker, so the tracker holds its own
        // copy of the queue.
        b.updateQueue(q, jd); idle(); q.add(id)
        // The first entry becomes the playing period and the period passed in becomes the reading
        // one; the current player period is id, and both periods get a timeline entry.
        assertEquals(listOf(id, jd), t.queue); assertSame(id, t.playingPeriod); assertSame(jd, t.readingPeriod); assertSame(id, t.currentPlayerPeriod); assertEquals(setOf(id, jd), t.timelines.keys)
        player.currentPeriodIndex = 1; b.updateQueue(ListSource(), null); idle()
        // An empty queue with a null reading period clears the list but keeps the previous reading
        // and current periods.
        assertTrue(t.queue.isEmpty()); assertSame(jd, t.readingPeriod); assertSame(id, t.currentPlayerPeriod)
    }
}
