/*
 * Event times indexed from 0 to getCount() − 1, plus two value types: a range of items with a
 * start and a duration, and a seek start time with an include-earlier flag.
 */
package timeline

// Sorted event times; getItems gives the items active at a time.
interface SampleTimeline {
    fun getTime(index: Int): Long
    fun getItems(timeUs: Long): List<Any>
    fun getCount(): Int
    // Index of the first time greater than timeUs, or -1 when there is none.
    fun nextTimeIndex(timeUs: Long): Int
}

data class SampleRange(val items: List<Any>, val startUs: Long, val durationUs: Long)

class SeekPosition(val startTime: Long, val includeEarlier: Boolean)
