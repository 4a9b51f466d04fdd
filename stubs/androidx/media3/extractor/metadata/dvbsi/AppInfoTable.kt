// Stand-in for media3's DVB AppInfoTable.
package androidx.media3.extractor.metadata.dvbsi

import android.os.Parcel
import app.dispatch2.KindParcelable
import app.dispatch2.TypedParcelCreator
import app.dispatch2.put

class AppInfoTable(val controlCode: Int, val url: String) : KindParcelable {
    override fun writeToParcel(o: Parcel, f: Int) = o.put(f, url, controlCode)
    companion object { @JvmField val CREATOR = TypedParcelCreator(10) }
}
