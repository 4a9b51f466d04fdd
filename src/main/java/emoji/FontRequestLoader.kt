package emoji

import android.content.Context
import android.provider.FontRequest
import android.provider.FontsContract
import app.dispatch2.DispatchRunnable
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import loadcallbacks.LoadCallback

typealias FontMetadataLoader = FontRequestLoader

// Loads the emoji font named by request from its provider; the load itself is DispatchRunnable kind 15.
class FontRequestLoader(val context: Context, private val request: FontRequest) : MetadataLoader {
    val lock = Any()
    var callback: LoadCallback? = null
    var executor: Executor? = null
    private var own: ExecutorService? = null

    override fun load(callback: LoadCallback) {
        synchronized(lock) {
            this.callback = callback
            val ex = executor ?: Executors.newSingleThreadExecutor().also { own = it; executor = it }
            ex.execute(DispatchRunnable(this, 15))
        }
    }

    fun fetchFont(): FontsContract.FontInfo {
        val result = FontsContract.fetchFonts(context, null, request)
        if (result.statusCode != 0) throw RuntimeException("fetchFonts failed (${result.statusCode})")
        return result.fonts.firstOrNull() ?: throw RuntimeException("fetchFonts failed (empty result)")
    }

    fun cleanUp() {
        synchronized(lock) {
            callback = null
            own?.shutdown()
            own = null
            executor = null
        }
    }
}
