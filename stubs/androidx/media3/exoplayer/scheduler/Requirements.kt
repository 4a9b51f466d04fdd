// Stand-in for media3's download Requirements (a bit mask).
package androidx.media3.exoplayer.scheduler

import android.os.Parcel
import app.dispatch2.KindParcelable
import app.dispatch2.TypedParcelCreator

class Requirements(val requirements: Int) : KindParcelable {
    override fun writeToParcel(o: Parcel, f: Int) = o.writeInt(requirements)
    companion object { @JvmField val CREATOR = TypedParcelCreator(2) }
}
