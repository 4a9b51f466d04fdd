/*
 * Implements Parcelable.Creator for many unrelated types in one class, with kind choosing the type
 * that both createFromParcel and newArray produce. The two methods share one kind-to-type table,
 * so an array from newArray holds the type the reader creates. Most kinds hand the parcel to the
 * type's own constructor. The others read fields one by one, in an order that must match how the
 * object was written. Kinds outside 0..28 fall through to TextInformationFrame in both methods.
 */
package app.dispatch2

import android.content.Intent
import android.media.MediaDescription
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.RatingCompat
import android.support.v4.os.ResultReceiver
import android.util.SparseBooleanArray
import android.util.SparseIntArray
import androidx.media3.extractor.metadata.dvbsi.AppInfoTable
import androidx.media3.extractor.metadata.emsg.EventMessage
import androidx.media3.extractor.metadata.flac.PictureFrame
import androidx.media3.extractor.metadata.flac.VorbisComment
import androidx.media3.extractor.metadata.icy.IcyHeaders
import androidx.media3.extractor.metadata.icy.IcyInfo
import androidx.media3.extractor.metadata.id3.ApicFrame
import androidx.media3.extractor.metadata.id3.BinaryFrame
import androidx.media3.extractor.metadata.id3.ChapterFrame
import androidx.media3.extractor.metadata.id3.ChapterTocFrame
import androidx.media3.extractor.metadata.id3.CommentFrame
import androidx.media3.extractor.metadata.id3.GeobFrame
import androidx.media3.extractor.metadata.id3.InternalFrame
import androidx.media3.extractor.metadata.id3.MlltFrame
import androidx.media3.extractor.metadata.id3.PrivFrame
import androidx.media3.extractor.metadata.id3.TextInformationFrame
import com.google.android.material.internal.ParcelableSparseBooleanArray
import com.google.android.material.internal.ParcelableSparseIntArray
import collect.ImmutableSeq
import receiver.ResultReceiverInterface
import receiver.ResultReceiverProxy

// Creates the parcelable type selected by [kind].
class TypedParcelCreator(
    @JvmField val kind: Int,
) : Parcelable.Creator<Any?> {
    override fun createFromParcel(src: Parcel): Any? {
        return when (kind) {
            // Kinds 0, 1 and 3 to 5 pass the whole parcel to the type's constructor, which reads
            // its own fields.
            0 -> androidx.media3.exoplayer.hls.HlsTrackMetadataEntry(src)
            1 -> androidx.media3.exoplayer.offline.DownloadRequest(src)
            // Only one int is read, and it is passed straight to Requirements.
            2 -> androidx.media3.exoplayer.scheduler.Requirements(src.readInt())
            3 -> com.facebook.common.callercontext.ContextChain(src)
            4 -> androidx.versionedparcelable.ParcelImpl(src)
            5 -> android.support.v4.media.MediaBrowserCompat.MediaItem(src)
            // Builds a MediaDescriptionCompat from a platform MediaDescription. If the platform
            // creator returns null, this kind returns null too.
            6 -> MediaDescription.CREATOR.createFromParcel(src)?.let {
                val desc = it
                val mediaId = android.support.v4.media.a_2.g(desc)
                val title = android.support.v4.media.a_2.i(desc)
                val subtitle = android.support.v4.media.a_2.h(desc)
                val descriptionText = android.support.v4.media.a_2.c(desc)
                val icon = android.support.v4.media.a_2.e(desc)
                val iconUri = android.support.v4.media.a_2.f(desc)
                var extras: Bundle? = android.support.v4.media.a_2.d(desc)
                if (extras != null) {
                    extras = android.support.v4.media.session.b_2.N(extras)
                }
                // The media URI can travel inside extras under this key. When it is found, it is
                // taken out so that it is not left as an ordinary extra.
                val mediaUri =
                    extras?.getParcelable<Uri>("android.support.v4.media.description.MEDIA_URI")
                if (mediaUri != null && extras != null) {
                    // Example: extras that hold only the URI and the null-bundle flag have size 2
                    // and carry no real extras, so extras becomes null. Any other contents keep
                    // their entries, with both marker keys removed.
                    if (extras.containsKey("android.support.v4.media.description.NULL_BUNDLE_FLAG") &&
                        extras.size() == 2
                    ) {
                        extras = null
                    } else {
                        extras.remove("android.support.v4.media.description.MEDIA_URI")
                        extras.remove("android.support.v4.media.description.NULL_BUNDLE_FLAG")
                    }
                }
                // When extras carried no URI, the value returned by b_2.a(desc) is used instead.
                val resolvedMediaUri = mediaUri ?: android.support.v4.media.b_2.a(desc)
                val compat =
                    MediaDescriptionCompat(
                        mediaId,
                        title,
                        subtitle,
                        descriptionText,
                        icon,
                        iconUri,
                        extras,
                        resolvedMediaUri,
                    )
                compat.w = desc
                compat
            }
            7 -> MediaMetadataCompat(src)
            8 -> RatingCompat(src.readInt(), src.readFloat())
            9 -> ResultReceiver().also { result ->
                val binder = src.readStrongBinder()
                result.d =
                    if (binder == null) {
                        null
                    } else {
                        val local = binder.queryLocalInterface(ResultReceiverInterface.DESCRIPTOR)
                        if (local != null && local is ResultReceiverInterface) {
                            local
                        } else {
                            ResultReceiverProxy().also { proxy -> proxy.remote = binder }
                        }
                    }
            }
            10 -> {
                // The string is read before the int, so the writer must put applicationId first. A
                // null string fails with NullPointerException.
                val applicationId = src.readString()!!
                AppInfoTable(src.readInt(), applicationId)
            }
            11 -> EventMessage(src)
            12 -> {
                // The layout is a size, then a key array and a value array of that length. The
                // array reads throw if a stored length differs from size. Example: size 2, keys
                // [3, 7] and values [true, false] give {3: true, 7: false}.
                val size = src.readInt()
                val array: SparseBooleanArray = ParcelableSparseBooleanArray(size)
                val keys = IntArray(size)
                val values = BooleanArray(size)
                src.readIntArray(keys)
                src.readBooleanArray(values)
                var index = 0
                while (index < size) {
                    array.put(keys[index], values[index])
                    index += 1
                }
                array
            }
            13 -> {
                // Same layout as kind 12, but the values are ints.
                val size = src.readInt()
                val array: SparseIntArray = ParcelableSparseIntArray(size)
                val keys = IntArray(size)
                val values = IntArray(size)
                src.readIntArray(keys)
                src.readIntArray(values)
                var index = 0
                while (index < size) {
                    array.put(keys[index], values[index])
                    index += 1
                }
                array
            }
            // Kinds 14, 15 and 18 to 28 likewise let each metadata type read itself from the
            // parcel.
            14 -> PictureFrame(src)
            15 -> VorbisComment(src)
            // The result code comes first, then a flag. A nonzero flag means an Intent follows;
            // zero leaves the data Intent null.
            16 -> androidx.activity.result.ActivityResult(
                src.readInt(),
                if (src.readInt() != 0) {
                    Intent.CREATOR.createFromParcel(src)
                } else {
                    null
                },
            )
            // Kotlin evaluates arguments left to right, so the fields are read as IntentSender,
            // Intent, then two ints. A null IntentSender fails at the cast.
            17 -> androidx.activity.result.IntentSenderRequest(
                src.readParcelable<Parcelable>(android.content.IntentSender::class.java.classLoader)
                    as android.content.IntentSender,
                src.readParcelable(android.content.Intent::class.java.classLoader),
                src.readInt(),
                src.readInt(),
            )
            18 -> IcyHeaders(src)
            19 -> IcyInfo(src)
            20 -> ApicFrame(src)
            21 -> BinaryFrame(src)
            22 -> ChapterFrame(src)
            23 -> ChapterTocFrame(src)
            24 -> CommentFrame(src)
            25 -> GeobFrame(src)
            26 -> InternalFrame(src)
            27 -> MlltFrame(src)
            28 -> PrivFrame(src)
            else -> {
                // Reads id, description and the value array in that order. id and the array must
                // be non-null, while description may be null. The array goes through
                // ImmutableSeq.copyOf before reaching the frame.
                val id = src.readString()!!
                val description = src.readString()
                val values = src.createStringArray()!!
                TextInformationFrame(id, description, ImmutableSeq.copyOf(values))
            }
        }
    }

    /**
     * The cast is unchecked when compiling. At run time the array's element type is the kind's
     * type, so storing any other object in it throws ArrayStoreException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> =
        when (kind) {
            0 -> arrayOfNulls<androidx.media3.exoplayer.hls.HlsTrackMetadataEntry>(size)
            1 -> arrayOfNulls<androidx.media3.exoplayer.offline.DownloadRequest>(size)
            2 -> arrayOfNulls<androidx.media3.exoplayer.scheduler.Requirements>(size)
            3 -> arrayOfNulls<com.facebook.common.callercontext.ContextChain>(size)
            4 -> arrayOfNulls<androidx.versionedparcelable.ParcelImpl>(size)
            5 -> arrayOfNulls<android.support.v4.media.MediaBrowserCompat.MediaItem>(size)
            6 -> arrayOfNulls<MediaDescriptionCompat>(size)
            7 -> arrayOfNulls<MediaMetadataCompat>(size)
            8 -> arrayOfNulls<RatingCompat>(size)
            9 -> arrayOfNulls<ResultReceiver>(size)
            10 -> arrayOfNulls<AppInfoTable>(size)
            11 -> arrayOfNulls<EventMessage>(size)
            12 -> arrayOfNulls<ParcelableSparseBooleanArray>(size)
            13 -> arrayOfNulls<ParcelableSparseIntArray>(size)
            14 -> arrayOfNulls<PictureFrame>(size)
            15 -> arrayOfNulls<VorbisComment>(size)
            16 -> arrayOfNulls<androidx.activity.result.ActivityResult>(size)
            17 -> arrayOfNulls<androidx.activity.result.IntentSenderRequest>(size)
            18 -> arrayOfNulls<IcyHeaders>(size)
            19 -> arrayOfNulls<IcyInfo>(size)
            20 -> arrayOfNulls<ApicFrame>(size)
            21 -> arrayOfNulls<BinaryFrame>(size)
            22 -> arrayOfNulls<ChapterFrame>(size)
            23 -> arrayOfNulls<ChapterTocFrame>(size)
            24 -> arrayOfNulls<CommentFrame>(size)
            25 -> arrayOfNulls<GeobFrame>(size)
            26 -> arrayOfNulls<InternalFrame>(size)
            27 -> arrayOfNulls<MlltFrame>(size)
            28 -> arrayOfNulls<PrivFrame>(size)
            else -> arrayOfNulls<TextInformationFrame>(size)
        } as Array<Any?>
}
