/*
 * A start/end pair whose pattern is compiled once, on the first pattern.value.
 */
package r3

import java.util.regex.Pattern

data class ContentRange(val start: Int, val end: Int) {
    companion object {
        // Splits "bytes 0-49/100" on space, '-' and '/'.
        val pattern = lazy { Pattern.compile("[ /-]") }
    }
}
