// Stand-in for media3's HlsTrackMetadataEntry.
package androidx.media3.exoplayer.hls

import android.os.Parcel
import android.os.Parcelable
import app.dispatch2.KindParcelable
import app.dispatch2.TypedParcelCreator
import app.dispatch2.readItems
import app.dispatch2.put

class HlsTrackMetadataEntry(val groupId: String?, val name: String?, val variantInfos: List<Parcelable?>) : KindParcelable {
    constructor(p: Parcel) : this(p.readString(), p.readString(), p.readItems())
    override fun writeToParcel(o: Parcel, f: Int) = o.put(f, groupId, name, variantInfos)
    companion object { @JvmField val CREATOR = TypedParcelCreator(0) }
}
