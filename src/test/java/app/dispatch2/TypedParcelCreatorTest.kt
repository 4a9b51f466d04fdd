/*
 * Round-trips Parcelables through TypedParcelCreator, whose kind selects the concrete type that
 * createFromParcel builds and newArray allocates. Each sample is written with its own
 * writeToParcel and read back through the creator of the same kind. Both objects are then
 * marshalled and compared byte for byte. Kinds 6 and 9 have extra read rules, so they get tests of
 * their own that build the parcel directly.
 */
package app.dispatch2

import android.content.Intent
import android.content.IntentSender
import android.media.MediaDescription
import android.net.Uri
import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.RatingCompat
import android.support.v4.os.ResultReceiver
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.media3.exoplayer.hls.HlsTrackMetadataEntry
import androidx.media3.exoplayer.offline.DownloadRequest
import androidx.media3.exoplayer.scheduler.Requirements
import androidx.media3.extractor.metadata.dvbsi.AppInfoTable
import androidx.media3.extractor.metadata.emsg.EventMessage
import androidx.media3.extractor.metadata.flac.PictureFrame
import androidx.media3.extractor.metadata.flac.VorbisComment
import androidx.media3.extractor.metadata.icy.IcyHeaders
import androidx.media3.extractor.metadata.icy.IcyInfo
import androidx.media3.extractor.metadata.id3.*
import androidx.versionedparcelable.ParcelImpl
import com.facebook.common.callercontext.ContextChain
import com.google.android.material.internal.ParcelableSparseBooleanArray
import com.google.android.material.internal.ParcelableSparseIntArray
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import receiver.ResultReceiverProxy

@RunWith(RobolectricTestRunner::class)
class TypedParcelCreatorTest {
    /**
     * Rewinds after writing, because createFromParcel reads from the current position and would
     * otherwise start at the end.
     */
    private fun parcel(v: Parcelable) = Parcel.obtain().apply { v.writeToParcel(this, 0); setDataPosition(0) }
    private fun read(k: Int, v: Parcelable) = TypedParcelCreator(k).createFromParcel(parcel(v))
    /**
     * Comparing marshalled bytes checks that the object read back writes exactly what the original
     * wrote; the cast accepts only Parcelables.
     */
    private fun bytes(v: Any?) = parcel(v as Parcelable).marshall()

    @Test fun everyKindRoundTrips() {
        val b = byteArrayOf(1, 2)
        val apic = ApicFrame("image/png", null, 3, b)
        val sender = IntentSender(Binder())
        // The list index is the kind: sample k must have the type that kind k creates, so
        // inserting or reordering entries breaks the loop below.
        val samples = listOf(
            HlsTrackMetadataEntry("g", null, listOf()),
            DownloadRequest("id", Uri.parse("http://a/b"), null, listOf(), null, "k", b),
            Requirements(5),
            ContextChain("t", "n", "s", ContextChain("p", null, null, null)),
            ParcelImpl("x"),
            MediaItem(2, MediaDescriptionCompat("m", "t", "s", "d", null, Uri.parse("i://x"), null, Uri.parse("m://x"))),
            MediaDescriptionCompat("m", null, "s", null, null, null, Bundle().apply { putInt("n", 1) }, null),
            MediaMetadataCompat(Bundle().apply { putString("k", "v") }),
            RatingCompat(1, 0.5f),
            ResultReceiver(),
            AppInfoTable(1, "u"),
            EventMessage("s", "v", 1, 2, b),
            ParcelableSparseBooleanArray(2).apply { put(7, false); put(3, true) },
            ParcelableSparseIntArray(2).apply { put(1, 9) },
            PictureFrame(3, "m", "d", 1, 2, 3, 4, b),
            VorbisComment("k", "v"),
            ActivityResult(1, Intent("a")),
            IntentSenderRequest(sender, null, 1, 2),
            IcyHeaders(128, "g", null, "u", true, 16000),
            IcyInfo(b, "t", null),
            apic,
            BinaryFrame("TXXX", b),
            ChapterFrame("c", 1, 2, 3L, 4L, listOf(apic, CommentFrame("eng", "d", "t"))),
            ChapterTocFrame("e", true, false, arrayOf("c"), listOf(BinaryFrame("X", b))),
            CommentFrame("eng", "d", "t"),
            GeobFrame("m", "f", "d", b),
            InternalFrame("d", "de", "t"),
            MlltFrame(1, 2, 3, intArrayOf(4), intArrayOf(5)),
            PrivFrame("o", b),
            TextInformationFrame("TIT2", null, listOf("a", "b")),
        )
        samples.forEachIndexed { k, v ->
            val back = read(k, v)
            assertEquals(v.javaClass, back!!.javaClass)
            // Kinds 9 and 17 skip the byte comparison; kind 17 is checked field by field just
            // below, and kind 9 in kind9WrapsOnlyForeignBinders.
            if (k != 9 && k != 17) assertArrayEquals("kind $k", bytes(v), bytes(back))
            // newArray(3) must return a three-element array whose component type is the sample's
            // own class.
            assertEquals(v.javaClass, TypedParcelCreator(k).newArray(3).also { assertEquals(3, it.size) }.javaClass.componentType)
        }
        (read(17, samples[17]) as IntentSenderRequest).run { assertEquals(listOf(sender, null, 1, 2), listOf(intentSender, fillInIntent, flagsMask, flagsValues)) }
        // The entries were put as 7 and then 3, yet the array read back lists its keys in
        // ascending order.
        assertEquals("{3=true, 7=false}", read(12, samples[12]).toString())
        // Both text values survive, not only the first.
        assertEquals(listOf("a", "b"), (read(29, samples[29]) as TextInformationFrame).values)
    }

    @Test fun kind6UsesTheMediaUriInExtras() {
        val key = "android.support.v4.media.description.MEDIA_URI"
        val flag = "android.support.v4.media.description.NULL_BUNDLE_FLAG"
        val uri = Uri.parse("x://m")
        // Builds a framework MediaDescription with its own media URI and puts each pair into its
        // extras, storing Uri values as parcelables and anything else as the int 1.
        fun read(vararg kv: Pair<String, Any>) = read(6, MediaDescription.Builder().setMediaId("id").setTitle("t")
            .setMediaUri(Uri.parse("own://u")).setExtras(Bundle().apply { kv.forEach { (k, v) -> if (v is Uri) putParcelable(k, v) else putInt(k, 1) } }).build())
            as MediaDescriptionCompat
        read(key to uri, "a" to 1).run {
            // A media URI found in the extras wins over the description's own URI and is removed
            // from the compat extras, leaving only "a".
            assertEquals(listOf("id", "t", uri, setOf("a")), listOf(mediaId, title, mediaUri, extras!!.keySet()))
            assertTrue((w as MediaDescription).extras!!.containsKey(key))
        }
        // When the extras also hold the null-bundle flag, removing the URI leaves the compat
        // description with no extras at all.
        read(key to uri, flag to 1).run { assertEquals(uri, mediaUri); assertNull(extras) }
        // Without the URI extra, the flag alone changes nothing: the description's own URI is
        // used, and the extras keep the flag.
        read(flag to 1).run { assertEquals(Uri.parse("own://u"), mediaUri); assertEquals(setOf(flag), extras!!.keySet()) }
    }

    @Test fun kind9WrapsOnlyForeignBinders() {
        // Writes only a strong binder, or null, so kind 9 has nothing else in the parcel to read a
        // receiver from.
        fun read(b: IBinder?) = Parcel.obtain().run { writeStrongBinder(b); setDataPosition(0); TypedParcelCreator(9).createFromParcel(this) } as ResultReceiver
        assertNull(read(null).d)
        val local = ResultReceiver().apply { writeToParcel(Parcel.obtain(), 0) }.d!!
        // A binder that belongs to an in-process receiver comes back as that same object, not
        // wrapped.
        assertSame(local, read(local.asBinder()).d)
        val other = Binder()
        // A plain Binder is wrapped in a ResultReceiverProxy that holds it as remote.
        assertSame(other, (read(other).d as ResultReceiverProxy).remote)
    }
}
