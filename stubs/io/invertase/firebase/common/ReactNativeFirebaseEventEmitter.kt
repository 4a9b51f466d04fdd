// Stand-in for React Native Firebase's ReactNativeFirebaseEventEmitter.
package io.invertase.firebase.common

import com.facebook.react.bridge.ReactContext
import io.invertase.firebase.interfaces.NativeEvent

class ReactNativeFirebaseEventEmitter {
    var jsReady = false
    var reactContext: ReactContext? = null
    val queued = ArrayList<NativeEvent>()
    val sent = ArrayList<NativeEvent>()
    companion object {
        @JvmStatic fun a(e: ReactNativeFirebaseEventEmitter, ready: Boolean) { e.jsReady = ready; b(e) }
        @JvmStatic fun b(e: ReactNativeFirebaseEventEmitter) {
            // Flushes every queued event once ready with a context; listener counts are not
            // checked.
            if (e.jsReady && e.reactContext != null) { e.sent.addAll(e.queued); e.queued.clear() }
        }
        @JvmStatic fun c(e: ReactNativeFirebaseEventEmitter, context: ReactContext) { e.reactContext = context; b(e) }
        @JvmStatic fun d(e: ReactNativeFirebaseEventEmitter, event: NativeEvent) { e.queued.add(event); b(e) }
    }
}
