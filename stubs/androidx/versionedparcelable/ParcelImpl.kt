// Stand-in for androidx ParcelImpl; it carries the versioned parcelable's class name.
package androidx.versionedparcelable

import android.os.Parcel
import app.dispatch2.KindParcelable
import app.dispatch2.TypedParcelCreator

class ParcelImpl(val name: String?) : KindParcelable {
    constructor(p: Parcel) : this(p.readString())
    /**
     * Writes only the name string, while androidx ParcelImpl writes its whole VersionedParcelable
     * through VersionedParcelParcel.
     */
    override fun writeToParcel(o: Parcel, f: Int) = o.writeString(name)
    companion object { @JvmField val CREATOR = TypedParcelCreator(4) }
}
