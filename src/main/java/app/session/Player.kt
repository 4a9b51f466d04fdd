package app.session

import android.os.Handler
import android.os.Looper
import app.core.SessionInfo
import app.dispatch.DispatchRunnable
import app.events.Action
import java.util.concurrent.CopyOnWriteArrayList
import u0.ExoPlayerImpl

// Renderer event dispatcher: posts the events to the player on its handler.
class Player(val internal: PlayerInternal, private val handler: Handler = Handler(Looper.getMainLooper())) {
    fun videoSizeChanged(info: SessionInfo) = handler.post(DispatchRunnable(13, this, info))
    fun decoderReleased(name: String) = handler.post(DispatchRunnable(14, this, name))
}

class PlayerInternal(val core: ExoPlayerImpl)

fun interface PlayerListener {
    fun onEvent(eventFlag: Int, event: Action)
}

class ListenerQueue : CopyOnWriteArrayList<PlayerListener>() {
    // Delivered at once to every registered listener.
    fun queueEvent(eventFlag: Int, event: Action) {
        for (listener in this) listener.onEvent(eventFlag, event)
    }
}
