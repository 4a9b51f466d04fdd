package app.extractor

interface SeekInfo {
    fun durationUs(): Long
    fun isSeekable(): Boolean
}
class UnseekableInfo(private val durationUs: Long) : SeekInfo {
    override fun durationUs() = durationUs
    override fun isSeekable() = false
}
