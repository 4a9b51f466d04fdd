package mediasource

class PeriodId(val uid: Any)

class LoadData(val bytesLoaded: Long)

fun interface SourceEventListener {
    fun onLoadDataEvent(index: Int, periodId: PeriodId?, loadData: LoadData?)
}
