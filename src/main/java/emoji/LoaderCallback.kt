/*
 * Wraps a LoadCallback so either outcome is forwarded first. Shutdown sits in finally, so it
 * happens even if the wrapped callback throws; it refuses new tasks but lets queued ones finish.
 */
package emoji

import java.util.concurrent.ThreadPoolExecutor
import loadcallbacks.LoadCallback
import metadata.EmojiMetadata

// Forwards the result, then shuts the load's executor down.
class LoaderCallback(private val callback: LoadCallback, private val executor: ThreadPoolExecutor) : LoadCallback {
    override fun onLoaded(metadata: EmojiMetadata) = try { callback.onLoaded(metadata) } finally { executor.shutdown() }
    override fun onFailed(throwable: Throwable) = try { callback.onFailed(throwable) } finally { executor.shutdown() }
}
