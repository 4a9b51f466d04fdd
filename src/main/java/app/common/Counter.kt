package app.common

fun interface Counter { fun count(): Int }
