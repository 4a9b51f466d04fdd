// Stand-in for androidx.lifecycle's ProcessLifecycleOwner (G_2), Lifecycle.Event (m_2) and LifecycleRegistry.
package androidx.lifecycle

enum class m_2 { ON_PAUSE, ON_STOP }

class LifecycleRegistry {
    val events = ArrayList<m_2>()
    fun e(event: m_2) { events.add(event) }
}

class G_2 {
    val t = LifecycleRegistry()
    var e = 0
    var d = 0
    var i = true
    var r = true
}
