// Stand-ins for media3's FLAC PictureFrame and VorbisComment.
package androidx.media3.extractor.metadata.flac

import android.os.Parcel
import app.dispatch2.KindParcelable
import app.dispatch2.TypedParcelCreator
import app.dispatch2.put

class PictureFrame(
    val pictureType: Int, val mimeType: String, val description: String, val width: Int, val height: Int,
    val depth: Int, val colors: Int, val pictureData: ByteArray,
) : KindParcelable {
    constructor(p: Parcel) : this(p.readInt(), p.readString()!!, p.readString()!!, p.readInt(), p.readInt(), p.readInt(),
        p.readInt(), p.createByteArray()!!)
    override fun writeToParcel(o: Parcel, f: Int) =
        o.put(f, pictureType, mimeType, description, width, height, depth, colors, pictureData)
    companion object { @JvmField val CREATOR = TypedParcelCreator(14) }
}

class VorbisComment(val key: String, val value: String) : KindParcelable {
    constructor(p: Parcel) : this(p.readString()!!, p.readString()!!)
    override fun writeToParcel(o: Parcel, f: Int) = o.put(f, key, value)
    companion object { @JvmField val CREATOR = TypedParcelCreator(15) }
}
