package f3

import android.os.Handler
import android.os.Looper
import app.async.tasks.MultiTaskRunnable
import g3.c_2

// Releases on the main thread after the current message; off it, releases at once.
class b_2 {
    val e = Any()
    var r: Any? = ArrayList<c_2>()
    var s: Any? = ArrayList<c_2>()
    private val release = MultiTaskRunnable(this, 18)
    private val ui = Handler(Looper.getMainLooper())
    fun a(item: c_2) {
        if (Looper.myLooper() != Looper.getMainLooper()) return item.m()
        val first = synchronized(e) {
            val pending = r as ArrayList<c_2>
            if (item in pending) return
            pending.add(item)
            pending.size == 1
        }
        if (first) ui.post(release)
    }
}
