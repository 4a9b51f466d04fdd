package app.callbacks

fun interface Consumer { fun accept(value: Int) }
