// Stand-in for AndroidX LiveData.
package androidx.lifecycle

open class A_2<T> {
    val a = Any()
    @Volatile var f: Any? = k
    var value: Any? = k
    fun h(v: Any?) {
        value = v
    }
    companion object {
        @JvmField val k = Any()
    }
}
