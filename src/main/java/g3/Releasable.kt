/*
 * A fun interface, so a lambda such as { n++ } can serve as the item.
 */
package g3

fun interface Releasable {
    fun release()
}
