/*
 * Loads report through these two methods; LoaderCallback wraps one to add executor shutdown.
 */
package loadcallbacks

import metadata.EmojiMetadata

// Receives the result of an emoji metadata load.
interface LoadCallback {
    fun onLoaded(metadata: EmojiMetadata)
    fun onFailed(throwable: Throwable)
}
