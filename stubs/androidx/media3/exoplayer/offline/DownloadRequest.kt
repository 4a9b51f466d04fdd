// Stand-in for media3's DownloadRequest.
package androidx.media3.exoplayer.offline

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import app.dispatch2.KindParcelable
import app.dispatch2.TypedParcelCreator
import app.dispatch2.readItems
import app.dispatch2.put

/**
 * Unlike media3, nothing rejects a customCacheKey on adaptive streams or copies the arrays.
 */
class DownloadRequest(
    val id: String, val uri: Uri, val mimeType: String?, val streamKeys: List<Parcelable?>,
    val keySetId: ByteArray?, val customCacheKey: String?, val data: ByteArray,
) : KindParcelable {
    constructor(p: Parcel) : this(p.readString()!!, Uri.parse(p.readString()!!), p.readString(), p.readItems(),
        p.createByteArray(), p.readString(), p.createByteArray()!!)
    override fun writeToParcel(o: Parcel, f: Int) {
        o.put(f, id, uri.toString(), mimeType, streamKeys)
        o.writeByteArray(keySetId)
        o.put(f, customCacheKey, data)
    }
    companion object { @JvmField val CREATOR = TypedParcelCreator(1) }
}
