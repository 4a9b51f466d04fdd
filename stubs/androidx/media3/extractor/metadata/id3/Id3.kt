// Stand-ins for media3's ID3 frames.
package androidx.media3.extractor.metadata.id3

import android.os.Parcel
import android.os.Parcelable
import app.dispatch2.KindParcelable
import app.dispatch2.TypedParcelCreator
import app.dispatch2.put
import app.dispatch2.readItems

/**
 * Unlike media3, where each ID3 frame extends Id3Frame and keeps a frame id such as "APIC", the
 * frames here hold none unless, as in BinaryFrame and TextInformationFrame, it is a field.
 */
class ApicFrame(val mimeType: String, val description: String?, val pictureType: Int, val pictureData: ByteArray) : KindParcelable {
    constructor(p: Parcel) : this(p.readString()!!, p.readString(), p.readInt(), p.createByteArray()!!)
    override fun writeToParcel(o: Parcel, f: Int) = o.put(f, mimeType, description, pictureType, pictureData)
    companion object { @JvmField val CREATOR = TypedParcelCreator(20) }
}

class BinaryFrame(val id: String, val data: ByteArray) : KindParcelable {
    constructor(p: Parcel) : this(p.readString()!!, p.createByteArray()!!)
    override fun writeToParcel(o: Parcel, f: Int) = o.put(f, id, data)
    companion object { @JvmField val CREATOR = TypedParcelCreator(21) }
}

/**
 * media3 keeps sub-frames as an Id3Frame array; here any Parcelable list is taken, nulls included.
 */
class ChapterFrame(
    val chapterId: String, val startTimeMs: Int, val endTimeMs: Int, val startOffset: Long, val endOffset: Long,
    val subFrames: List<Parcelable?>,
) : KindParcelable {
    constructor(p: Parcel) : this(p.readString()!!, p.readInt(), p.readInt(), p.readLong(), p.readLong(), p.readItems())
    override fun writeToParcel(o: Parcel, f: Int) = o.put(f, chapterId, startTimeMs, endTimeMs, startOffset, endOffset, subFrames)
    companion object { @JvmField val CREATOR = TypedParcelCreator(22) }
}

class ChapterTocFrame(
    val elementId: String, val isRoot: Boolean, val isOrdered: Boolean, val children: Array<String>, val subFrames: List<Parcelable?>,
) : KindParcelable {
    constructor(p: Parcel) : this(p.readString()!!, p.readByte() != 0.toByte(), p.readByte() != 0.toByte(), p.createStringArray()!!,
        p.readItems())
    override fun writeToParcel(o: Parcel, f: Int) =
        o.put(f, elementId, (if (isRoot) 1 else 0).toByte(), (if (isOrdered) 1 else 0).toByte(), children, subFrames)
    companion object { @JvmField val CREATOR = TypedParcelCreator(23) }
}

class CommentFrame(val language: String, val description: String, val text: String) : KindParcelable {
    constructor(p: Parcel) : this(p.readString()!!, p.readString()!!, p.readString()!!)
    override fun writeToParcel(o: Parcel, f: Int) = o.put(f, language, description, text)
    companion object { @JvmField val CREATOR = TypedParcelCreator(24) }
}

class GeobFrame(val mimeType: String, val filename: String, val description: String, val data: ByteArray) : KindParcelable {
    constructor(p: Parcel) : this(p.readString()!!, p.readString()!!, p.readString()!!, p.createByteArray()!!)
    override fun writeToParcel(o: Parcel, f: Int) = o.put(f, mimeType, filename, description, data)
    companion object { @JvmField val CREATOR = TypedParcelCreator(25) }
}

class InternalFrame(val domain: String, val description: String, val text: String) : KindParcelable {
    constructor(p: Parcel) : this(p.readString()!!, p.readString()!!, p.readString()!!)
    override fun writeToParcel(o: Parcel, f: Int) = o.put(f, domain, description, text)
    companion object { @JvmField val CREATOR = TypedParcelCreator(26) }
}

class MlltFrame(
    val mpegFramesBetweenReference: Int, val bytesBetweenReference: Int, val millisecondsBetweenReference: Int,
    val bytesDeviations: IntArray, val millisecondsDeviations: IntArray,
) : KindParcelable {
    constructor(p: Parcel) : this(p.readInt(), p.readInt(), p.readInt(), p.createIntArray()!!, p.createIntArray()!!)
    override fun writeToParcel(o: Parcel, f: Int) = o.put(f, mpegFramesBetweenReference, bytesBetweenReference,
        millisecondsBetweenReference, bytesDeviations, millisecondsDeviations)
    companion object { @JvmField val CREATOR = TypedParcelCreator(27) }
}

class PrivFrame(val owner: String, val privateData: ByteArray) : KindParcelable {
    constructor(p: Parcel) : this(p.readString()!!, p.createByteArray()!!)
    override fun writeToParcel(o: Parcel, f: Int) = o.put(f, owner, privateData)
    companion object { @JvmField val CREATOR = TypedParcelCreator(28) }
}

/**
 * media3 rejects an empty values list; this stub takes one.
 */
class TextInformationFrame(val id: String, val description: String?, val values: List<String>) : KindParcelable {
    override fun writeToParcel(o: Parcel, f: Int) = o.put(f, id, description, values.toTypedArray())
    companion object { @JvmField val CREATOR = TypedParcelCreator(29) }
}
