/*
 * Load-event types: a period id wrapping a uid, an empty load-data class, and a listener taking an
 * index plus both of them, each nullable.
 */
package mediasource

class PeriodId(val uid: Any)

class LoadData

fun interface SourceEventListener {
    fun onLoadDataEvent(index: Int, periodId: PeriodId?, loadData: LoadData?)
}
