package collect

// Immutable snapshot list (copies its input; mutators throw UnsupportedOperationException).
class ImmutableSeq private constructor(private val items: Array<Any?>) : AbstractList<Any?>(), RandomAccess {
    override val size get() = items.size
    override fun get(index: Int) = items[index]

    companion object {
        @JvmStatic fun copyOf(items: Collection<*>) = ImmutableSeq(items.toTypedArray())
        @Suppress("UNCHECKED_CAST")
        @JvmStatic fun <T> copyOf(items: Array<out T>) = ImmutableSeq(arrayOf<Any?>(*items)) as List<T>
    }
}

class ListSource {
    private val items = ArrayList<Any?>()
    fun add(item: Any?) = apply { items.add(item) }
    fun asList(): List<Any?> = items
}
