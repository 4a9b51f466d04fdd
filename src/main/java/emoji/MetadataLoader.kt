/*
 * One method that starts a load whose outcome goes to the given LoadCallback.
 */
package emoji

import loadcallbacks.LoadCallback

// Starts a metadata load and reports to the callback.
interface MetadataLoader {
    fun load(callback: LoadCallback)
}
