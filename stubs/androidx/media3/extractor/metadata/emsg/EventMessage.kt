// Stand-in for media3's EventMessage.
package androidx.media3.extractor.metadata.emsg

import android.os.Parcel
import app.dispatch2.KindParcelable
import app.dispatch2.TypedParcelCreator
import app.dispatch2.put

class EventMessage(val schemeIdUri: String, val value: String, val durationMs: Long, val id: Long, val messageData: ByteArray) :
    KindParcelable {
    constructor(p: Parcel) : this(p.readString()!!, p.readString()!!, p.readLong(), p.readLong(), p.createByteArray()!!)
    override fun writeToParcel(o: Parcel, f: Int) = o.put(f, schemeIdUri, value, durationMs, id, messageData)
    companion object { @JvmField val CREATOR = TypedParcelCreator(11) }
}
