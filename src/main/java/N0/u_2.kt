package N0

class u_2(private val action: Runnable) {
    fun c() = action.run()
}
