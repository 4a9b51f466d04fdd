// Stand-ins for androidx.activity's ActivityResult and IntentSenderRequest.
package androidx.activity.result

import android.content.Intent
import android.content.IntentSender
import android.os.Parcel
import app.dispatch2.KindParcelable
import app.dispatch2.TypedParcelCreator
import app.dispatch2.put

class ActivityResult(val resultCode: Int, val data: Intent?) : KindParcelable {
    override fun writeToParcel(o: Parcel, f: Int) {
        o.put(f, resultCode, data != null)
        data?.writeToParcel(o, f)
    }
    companion object { @JvmField val CREATOR = TypedParcelCreator(16) }
}

class IntentSenderRequest(val intentSender: IntentSender, val fillInIntent: Intent?, val flagsMask: Int, val flagsValues: Int) :
    KindParcelable {
    override fun writeToParcel(o: Parcel, f: Int) = o.put(f, intentSender, fillInIntent, flagsMask, flagsValues)
    companion object { @JvmField val CREATOR = TypedParcelCreator(17) }
}
