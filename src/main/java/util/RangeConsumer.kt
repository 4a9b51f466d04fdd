/*
 * Receives one SampleRange per call; a fun interface, so a lambda works.
 */
package util

import timeline.SampleRange

fun interface RangeConsumer {
    fun accept(range: SampleRange)
}
