/*
 * DESCRIPTOR names the interface in binder transactions. The proxy only stores the remote binder,
 * so asBinder returns null until remote is set.
 */
package receiver

import android.os.IBinder
import android.os.IInterface

// The AIDL IResultReceiver and its remote proxy.
interface ResultReceiverInterface : IInterface {
    companion object {
        const val DESCRIPTOR = "android.support.v4.os.IResultReceiver"
    }
}

class ResultReceiverProxy : ResultReceiverInterface {
    @JvmField var remote: IBinder? = null
    override fun asBinder() = remote
}
