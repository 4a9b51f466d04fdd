/*
 * onCommand takes an integer code with a Serializable payload; create returns an object.
 */
package p2

import java.io.Serializable

interface NativeModuleContract {
    fun onCommand(code: Int, payload: Serializable)
    fun create(): Any
}
