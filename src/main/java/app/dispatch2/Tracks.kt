package app.dispatch2

import android.os.Handler
import android.os.Looper
import android.util.SparseArray
import app.dispatch.DispatchRunnable
import app.tracks.TrackHandle

class TrackState { val tracks = SparseArray<TrackHandle>() }
class TrackRegistry { val state = TrackState() }
class TrackCoordinator(val owner: TrackRegistry)
class TrackRequest(val id: Int)
class TrackController(val coordinator: TrackCoordinator, private val handler: Handler = Handler(Looper.getMainLooper())) {
    fun activate(request: TrackRequest) { handler.post(DispatchRunnable(1, this, request)) }
}
