/*
 * A timeline as an ordered list of uids. indexOf gives −1 when a uid is absent. getPeriod fills
 * the caller's period and returns it, so Timeline(a, b).indexOf(b) is 1.
 */
package mediacore

class TimelinePeriod {
    var uid: Any? = null
}

// A timeline as the list of its period uids.
class Timeline(vararg uids: Any) {
    private val uids = uids.toList()
    val periodCount get() = uids.size
    fun indexOf(uid: Any?) = uids.indexOf(uid)
    fun getPeriod(index: Int, period: TimelinePeriod) = period.apply { uid = uids[index] }
}
