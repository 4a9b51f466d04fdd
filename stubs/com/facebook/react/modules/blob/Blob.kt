// Stand-in for React Native's BlobModule, BlobCollector and BlobProvider.
package com.facebook.react.modules.blob

import android.os.ParcelFileDescriptor
import com.facebook.react.bridge.ReactContext

class BlobModule { var collectorContext: ReactContext? = null }
object BlobCollector {
    @JvmStatic fun a(context: ReactContext, module: BlobModule) { module.collectorContext = context }
}
object BlobProvider {
    @JvmStatic fun a(fd: ParcelFileDescriptor, data: ByteArray) = ParcelFileDescriptor.AutoCloseOutputStream(fd).use { it.write(data) }
}
