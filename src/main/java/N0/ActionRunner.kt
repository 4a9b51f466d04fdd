package N0

class ActionRunner(private val action: Runnable) {
    fun run() = action.run()
}
