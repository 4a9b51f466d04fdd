// Stand-in for the support library's ResultReceiver.
package android.support.v4.os

import android.os.Binder
import android.os.Parcel
import app.dispatch2.KindParcelable
import app.dispatch2.TypedParcelCreator
import receiver.ResultReceiverInterface

/**
 * Unlike the support class, no send or onReceiveResult exists here.
 */
class ResultReceiver : KindParcelable {
    @JvmField var d: ResultReceiverInterface? = null
    private class Stub : Binder(), ResultReceiverInterface {
        init { attachInterface(this, ResultReceiverInterface.DESCRIPTOR) }
        override fun asBinder() = this
    }
    @Synchronized override fun writeToParcel(o: Parcel, f: Int) {
        if (d == null) d = Stub()
        o.writeStrongBinder(d!!.asBinder())
    }
    companion object { @JvmField val CREATOR = TypedParcelCreator(9) }
}
