/*
 * Wraps a Uri that may be null; initializePlayer rejects a source whose uri is null.
 */
package videosource

import android.net.Uri

class VideoSource(val uri: Uri?)
