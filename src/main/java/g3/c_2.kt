package g3

fun interface c_2 {
    fun m()
}
