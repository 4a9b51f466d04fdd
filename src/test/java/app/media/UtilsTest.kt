package app.media

import android.content.pm.*
import android.content.res.ColorStateList
import android.graphics.Insets
import android.graphics.drawable.ColorDrawable
import android.media.MediaMetadataRetriever
import android.os.*
import android.view.*
import android.widget.EdgeEffect
import androidx.media3.session.legacy.SessionCompatUtils.Companion as S
import app.coroutines.*
import app.media.BridgeUtils.Companion.parseContentRange as p
import java.io.*
import kotlin.coroutines.*
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment.getApplication as app
import org.robolectric.shadows.*
import org.robolectric.shadows.util.DataSource
import org.robolectric.util.ReflectionHelpers.setStaticField
import r3.ContentRange as R
import timeline.*

class E(val n: String) : f6.ContextKeyElement, CoroutineContext.Key<E>, Serializable {
    // Each E is its own key, so distinct instances never replace each other in a context;
    // Serializable lets folds() round-trip them.
    override val key get() = this
    override fun toString() = n
}
/**
 * Holds the ContinuationInterceptor key, which plus keeps last in a combined context, so "I"
 * always prints last.
 */
object I : AbstractCoroutineContextElement(ContinuationInterceptor), ContinuationInterceptor {
    override fun <T> interceptContinuation(c: Continuation<T>) = c
    override fun toString() = "I"
}

@RunWith(RobolectricTestRunner::class)
class UtilsTest {
    fun f(k: Int) = ContextFoldOperation(k)
    /**
     * The default g is the numbered step; folds() passes a ContextElementCollector here instead.
     */
    fun CoroutineContext.fo(k: Int, r: Any?, g: Any = f(k)) = fold(r, g as (Any?, CoroutineContext.Element) -> Any?)
    /**
     * Step 0 renders a context as its names joined by a comma and space, as in "A, B, I".
     */
    fun s(c: Any?) = (c as CoroutineContext).fo(0, "")
    /**
     * Every version check after this call sees the new level.
     */
    fun sdk(n: Int) = setStaticField(Build.VERSION::class.java, "SDK_INT", n)
    val a = E("A"); val b = E("B"); val bu = BridgeUtils()
    @Test fun contentRange() {
        // An end on the total's last byte (99 of 100) becomes Int.MAX_VALUE, and a null header
        // gives null.
        assertEquals(listOf(R(0, 49), R(0, Int.MAX_VALUE), R(5, 5), null), listOf("bytes 0-49/100", "bytes 0-99/100", "bytes 5-5/9", null).map(::p))
        // Each header breaks one rule: start after end, end not below total, non-numeric end, unit
        // other than bytes, or no total.
        for (h in listOf("bytes 6-5/9", "bytes 0-9/9", "bytes 0-x/9", "items 0-1/9", "bytes 0-1"))
            assertTrue(assertThrows(IllegalArgumentException::class.java) { p(h) }.message!!.endsWith("\"$h\""))
        assertEquals("500", BridgeUtils.formatRangeEnd(Int.MAX_VALUE) + BridgeUtils.formatRangeEnd(500))
    }
    @Test fun insets() {
        val v = View(app()); val st = N0.PaddingState(1, 2, 3, 4)
        val i = J.WindowInsetsCompat(WindowInsets.Builder().setSystemWindowInsets(Insets.of(0, 5, 24, 8)).build())
        bu.b(v, i, st)
        // Insets add to the saved padding: end 3 + 24 = 27, bottom 4 + 8 = 12.
        assertEquals(listOf(1, 27, 12), listOf(v.paddingStart, v.paddingEnd, v.paddingBottom))
        val r = View(app()).apply { layoutDirection = View.LAYOUT_DIRECTION_RTL }; bu.b(r, i, st)
        // st keeps the first call's result, so the right-to-left call adds onto it: start 1 + 24 =
        // 25, end 27 + 0, bottom 12 + 8 = 20.
        assertEquals(listOf(25, 27, 20, 25), listOf(st.start, st.end, st.bottom, r.paddingRight))
        assertTrue(f(10)(v, i) === i && v.paddingTop == 5)
    }
    @Test fun bridgeCalls() {
        assertSame(bu.getInstance(), BridgeUtils().getInstance())
        assertTrue(bu.create() is i2.ShadowStateHolder && bu.createSpacing(1, 2) is R0.ShadowLayoutImpl)
        assertThrows(UnsatisfiedLinkError::class.java) { bu.loadNativeLibrary(0, "/x") }
        T3.NativeLibraryLoader.callbacks.set(arrayOf(object : T3.LoaderCallback {}))
        // A callback that overrides nothing turns the link error into a NullPointerException.
        assertThrows(NullPointerException::class.java) { bu.loadNativeLibrary(0, "/x") }
        // The callback holder is static, so clearing it keeps this callback out of other tests.
        T3.NativeLibraryLoader.callbacks.set(null)
        // The file contents don't matter: the retriever shadow answers from metadata registered
        // for this descriptor.
        val fd = ParcelFileDescriptor.open(File(app().filesDir, "m").apply { writeText("") }, ParcelFileDescriptor.MODE_READ_ONLY)
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(fd.fileDescriptor), 7, "t")
        assertEquals("t", MediaMetadataRetriever().also { bu.setDataSourceFromFd(it, fd) }.extractMetadata(7))
        val pm = app().packageManager; shadowOf(pm).installPackage(PackageInfo().apply { packageName = "p"; signatures = arrayOf(Signature("ab")) })
        assertEquals("ab", bu.getSignatures(pm, "p")!![0].toCharsString())
        assertThrows(PackageManager.NameNotFoundException::class.java) { bu.getSignatures(pm, "q") }
    }
    @Test fun logsMaps() {
        // Level 3 passes the debug "a" without a prefix; at level 5 the debug "b" is dropped and
        // the warning "c" gets the thread name in brackets.
        S.logThreadName = false; S.logLevel = 3; S.logDebug("T", "a"); S.logThreadName = true; S.logLevel = 5; S.logDebug("T", "b"); S.logWarning("T", "c")
        assertEquals(listOf("a", "[${Thread.currentThread().name}] c"), ShadowLog.getLogsForTag("RNVT").map { it.msg })
        val y = byteArrayOf(65, 66)
        assertTrue(S.bytesToString(y) == "AB" && S.matchesBytes("AB", y) && !S.matchesBytes("AC", y))
        assertEquals("m", S.createMessageMap("m").getString("message"))
        assertEquals("topX" to hashMapOf("registrationName" to "onX"), S.buildEventPair(object : events.MediaEvent { override fun getRegistrationName() = "onX"; override fun getEventName() = "topX" }))
        // Hand-written parcel words form a bundle that readBundle accepts but unparcelBundle must
        // turn into null.
        val p = Parcel.obtain(); intArrayOf(16, 0x4C444E42, 1).forEach(p::writeInt); p.writeString("k"); p.writeInt(99); p.setDataPosition(0)
        val g = Bundle().apply { putInt("a", 1) }
        // A readable bundle comes back as the same object, with its class loader set to the one
        // that loaded S.
        assertTrue(S.unparcelBundle(p.readBundle()) == null && S.unparcelBundle(g) === g && g.classLoader === S::class.java.classLoader)
        var t: ColorStateList? = null
        S.setDrawableTint(object : ColorDrawable() { override fun setTintList(l: ColorStateList?) { t = l } }, 5); assertEquals(5, t!!.defaultColor)
        val m = com.facebook.react.bridge.JavaOnlyMap(hashMapOf("2" to true, "3" to "", "4" to 2.5, "5" to "x", "6" to 3.0, "8" to listOf(1)))
        // Each k reads key "k" its own way; for example, 3.0 under "6" prints 3 and the absent "7"
        // prints null.
        assertEquals("true String 2.5 x 3 null [1] true", (2..9).joinToString(" ") { "${f(it)(m, "$it")}" })
    }
    @Test fun webp() {
        fun s(vararg b: Int) = (IntArray(4).toList() + b.toList()).map { it.toByte() }.toByteArray().inputStream()
        // In VP8L, after 0x2f, width − 1 and height − 1 fill 14 little-endian bits each, so 01 80
        // 01 00 gives 2 by 7. In VP8, the 9d 01 2a start code is followed by 16-bit sizes 0x0280 =
        // 640 and 0x01e0 = 480. A wrong signature gives null.
        assertEquals(listOf(16384 to 16384, 2 to 7, null, 640 to 480, null), listOf(S.readVp8lSize(s(0x2f, 255, 255, 255, 15)),
            S.readVp8lSize(s(0x2f, 1, 0x80, 1, 0)), S.readVp8lSize(s(0x2e)), S.readVp8Size(s(0, 0, 0, 0x9d, 1, 0x2a, 0x80, 2, 0xe0, 1)), S.readVp8Size(s(0, 0, 0, 0x9d, 1, 0))))
    }
    @Test fun files() {
        val d = S.getDataStoreFile(app(), "s/f").parentFile!!; d.mkdirs(); File(d, "f").writeText("")
        assertEquals(File(app().filesDir, "datastore/s"), d)
        var z = ""
        // Entering writes + and the name, a file writes its name and leaving writes -, which gives
        // +datastore+sf--.
        S.walkFiles(d.parentFile!!, object : files.FileVisitor { override fun enterDirectory(x: File) { z += "+" + x.name }
            override fun visitFile(x: File) { z += x.name }; override fun exitDirectory(x: File) { z += "-" } })
        assertTrue(z == "+datastore+sf--" && S.deleteRecursively(d.parentFile!!) && !d.exists())
    }
    @Test fun traceSdk() {
        S.beginTrace("s"); S.beginAsyncTrace(3, "a"); S.traceCounter(9, "c"); S.endAsyncTrace(3, "a")
        assertTrue(ShadowTrace.getCurrentSections().peek() == "s" && ShadowTrace.getPreviousAsyncSections().single().cookie == 3 && ShadowTrace.getCounters().single().value == 9L)
        val rb = NoSuchMethodError("Landroid/media/ResourceBusyException;.<init>(")
        sdk(34)
        assertTrue(S.isNotProvisionedError(NoSuchMethodError("Landroid/media/NotProvisionedException;.<init>(")) && S.isResourceBusyError(rb))
        var pulled = 0f
        val ef = object : EdgeEffect(app()) { override fun onPull(d: Float, x: Float) { pulled = d }; override fun onPullDistance(d: Float, x: Float) = d * 2; override fun getDistance() = 7f }
        // At level 34, onPullDistance gives 0.3 × 2 = 0.6, and the distance is read from the
        // effect.
        assertEquals(listOf(.6f, 7f), listOf(S.onPullDistance(ef, .3f, .5f), S.getEdgeDistance(ef)))
        sdk(28)
        // At level 28, onPull receives the delta, 0.3 comes back unchanged and the distance reads
        // 0.
        assertEquals(listOf(.3f, .3f, 0f), listOf(S.onPullDistance(ef, .3f, .5f), pulled, S.getEdgeDistance(ef)))
        assertFalse(S.isResourceBusyError(rb))
        S.beginAsyncTrace(4, "r")
        assertNotNull(tracecompat.TraceReflection.asyncTraceBeginMethod); sdk(35)
        // 0x206 is ACTION_POINTER_UP for pointer index 2, with pointers at x 0, 10, 20 and y 0, 4,
        // 8.
        val me = MotionEvent.obtain(0, 0, 0x206, 3, intArrayOf(0, 1, 2), Array(3) { MotionEvent.PointerCoords().apply { x = it * 10f; y = it * 4f } }, 0, 1f, 1f, 0, 0, 0, 0)
        // With true, the lifting pointer is left out: x = (0 + 10) / 2 = 5 and y = 2. With false,
        // all three are averaged: 10 and 4.
        assertEquals(listOf(5f, 10f, 2f, 4f), listOf(S.getCentroidX(me, true), S.getCentroidX(me, false), S.getCentroidY(me, true), S.getCentroidY(me, false)))
    }
    var end = 20L
    val tl = object : SampleTimeline {
        override fun getTime(index: Int) = index * 10L
        override fun getItems(timeUs: Long): List<Any> = if (timeUs < end) listOf(1) else listOf()
        override fun getCount() = 3
        override fun nextTimeIndex(timeUs: Long) = if (timeUs < 20) timeUs.toInt() / 10 + 1 else -1
    }
    fun w(start: Long, earlier: Boolean) = mutableListOf<Long>().also { l ->
        S.emitWindow(tl, SeekPosition(start, earlier)) { l += listOf(it.startUs, it.durationUs) }
    }
    @Test fun ranges() {
        // Gives windows 0–10 and 10–20; time 20 has no items while end is 20.
        assertEquals(listOf(0L, 10, 10, 10), w(-9223372036854775807L, false))
        // From 15 with earlier set, 15–20 comes first, then 0–10 and 10–15.
        assertEquals(listOf(15L, 5, 0, 10, 10, 5), w(15, true))
        assertEquals(listOf(10L, 10, 0, 10), w(10, true))
        end = 99
        // With end 99, time 20 has items too, and that must throw.
        assertThrows(IllegalStateException::class.java) { w(0, false) }
    }
    @Test fun folds() {
        // Step 1 acts like plus: B is inserted ahead of the interceptor.
        assertEquals("A, B, I", s(b.fo(1, a + I)))
        // An existing key is removed and re-appended, which gives B, A.
        assertEquals("B, A", s(a.fo(1, a + b)))
        assertEquals(listOf(true, a + b, a + b, 2), listOf(f(11)(true, a), f(12)(a, b), f(13)(a, b), (a + I).fo(14, 0)))
        val st = k6.ContextStateElement()
        // With step 15 from 0, a lone element comes back, two plain elements give 2 and the
        // interceptor alone gives 0.
        assertEquals(listOf(a, 2, 0, a, st), listOf(a.fo(15, 0), (a + I + b).fo(15, 0), I.fo(15, 0), (I + a + b).fo(16, null), f(17)(st, a)))
        val arr = arrayOf<CoroutineContext>(b, b)
        (a + b).fo(-1, Unit, ContextElementCollector(arr, kotlin.jvm.internal.Ref.IntRef()))
        assertArrayEquals(arrayOf(a, b), arr)
        fun rt(x: Any) = ObjectInputStream(ByteArrayOutputStream().also { ObjectOutputStream(it).writeObject(x) }.toByteArray().inputStream()).readObject()
        assertEquals("A, B", s(rt(SerializedCombinedContext(arr))))
        assertSame(EmptyCoroutineContext, rt(SerializedCombinedContext(arrayOf())))
    }
}
