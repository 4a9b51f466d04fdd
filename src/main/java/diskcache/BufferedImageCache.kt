package diskcache

import app.dispatch3.DispatchRunnable
import cachekeys.ImageCacheKey
import images.EncodedImageRef
import java.io.File
import java.util.concurrent.Executor

class StagingArea {
    private val map = HashMap<ImageCacheKey, EncodedImageRef>()
    @Synchronized fun put(key: ImageCacheKey, image: EncodedImageRef) = map.put(key, image)
    @Synchronized fun get(key: ImageCacheKey) = map[key]
    @Synchronized fun remove(key: ImageCacheKey, image: EncodedImageRef) = map.remove(key, image)
}

// Images are staged, then written to disk on writeExecutor (type 15); the cache owns the image from put on.
class BufferedImageCache(private val dir: File, private val writeExecutor: Executor) {
    val pendingWrites = StagingArea()
    fun put(key: ImageCacheKey, image: EncodedImageRef) {
        pendingWrites.put(key, image)
        writeExecutor.execute(DispatchRunnable(this, key, image, 15))
    }
    fun writeToCache(key: ImageCacheKey, image: EncodedImageRef) = File(dir, key.name).writeBytes(image.bytes!!)
}
