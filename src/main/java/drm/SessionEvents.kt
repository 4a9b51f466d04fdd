package drm

import mediasource.PeriodId
import shared.PeriodEvents

fun interface SessionErrorListener {
    fun onError(index: Int, periodId: PeriodId?, error: Exception?)
}

class SessionEventTarget(index: Int, periodId: PeriodId?) : PeriodEvents<SessionErrorListener>(index, periodId) {
    // Any type outside 0..18 runs the session-error branch.
    fun sessionError(error: Exception?) = post(-1, error)
}
