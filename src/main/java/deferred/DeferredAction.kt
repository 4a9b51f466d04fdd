package deferred

fun interface DeferredAction { fun perform() }
