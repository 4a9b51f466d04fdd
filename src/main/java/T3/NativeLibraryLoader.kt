package T3

import java.util.concurrent.atomic.AtomicReference

interface LoaderCallback

object NativeLibraryLoader {
    @JvmField
    val callbacks = AtomicReference<Array<LoaderCallback>?>(null)
}
