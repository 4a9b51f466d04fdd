/*
 * post makes one DispatchRunnable per listener pair, holding that listener, the data and the type,
 * and posts it to that pair's own handler. PeriodEventSource sends load-completed events as type
 * 3.
 */
package shared

import android.os.Handler
import android.util.Pair
import app.dispatch3.DispatchRunnable
import java.util.concurrent.CopyOnWriteArrayList
import mediasource.LoadData
import mediasource.PeriodId

// Event dispatcher bound to one window index and period id; each event is posted to every listener's handler.
open class PeriodEvents<L>(val index: Int, val periodId: PeriodId?) {
    /**
     * Copy-on-write, so post iterates a snapshot and listeners added meanwhile don't disturb it.
     * Adding the same pair twice delivers each event twice.
     */
    val listeners = CopyOnWriteArrayList<Pair<Handler, L>>()
    fun addListener(handler: Handler, listener: L) = listeners.add(Pair(handler, listener))
    protected fun post(type: Int, data: Any?) {
        for (p in listeners) p.first.post(DispatchRunnable(this, p.second, data, type))
    }
}

class PeriodEventSource(index: Int, periodId: PeriodId?) : PeriodEvents<mediasource.SourceEventListener>(index, periodId) {
    fun loadCompleted(data: LoadData?) = post(3, data)
}
