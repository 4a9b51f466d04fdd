/*
 * Two argument-free callbacks; the interface sets no order between them.
 */
package lifecycle

interface StateListener {
    fun onEnter()
    fun onExit()
}
