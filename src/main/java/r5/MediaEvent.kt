/*
 * An event name plus a hook that sets a MediaMetadataRetriever's data source from mediaFd.
 */
package r5

import android.media.MediaMetadataRetriever

interface MediaEvent {
    val eventName: String
    fun setDataSourceFromFd(retriever: MediaMetadataRetriever, mediaFd: Any)
}
