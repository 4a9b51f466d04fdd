// Stand-ins for media3's IcyHeaders and IcyInfo.
package androidx.media3.extractor.metadata.icy

import android.os.Parcel
import app.dispatch2.KindParcelable
import app.dispatch2.TypedParcelCreator
import app.dispatch2.put

class IcyHeaders(
    val bitrate: Int, val genre: String?, val name: String?, val url: String?, val isPublic: Boolean, val metadataInterval: Int,
) : KindParcelable {
    constructor(p: Parcel) : this(p.readInt(), p.readString(), p.readString(), p.readString(), p.readInt() != 0, p.readInt())
    override fun writeToParcel(o: Parcel, f: Int) = o.put(f, bitrate, genre, name, url, isPublic, metadataInterval)
    companion object { @JvmField val CREATOR = TypedParcelCreator(18) }
}

class IcyInfo(val rawMetadata: ByteArray, val title: String?, val url: String?) : KindParcelable {
    constructor(p: Parcel) : this(p.createByteArray()!!, p.readString(), p.readString())
    override fun writeToParcel(o: Parcel, f: Int) = o.put(f, rawMetadata, title, url)
    companion object { @JvmField val CREATOR = TypedParcelCreator(19) }
}
