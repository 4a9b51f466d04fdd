package app.dispatch3

// Targets of app.dispatch2.DispatchRunnable kinds 2 and 3.
fun interface UpdateTarget { fun update() }

fun interface Invalidatable { fun invalidate() }
