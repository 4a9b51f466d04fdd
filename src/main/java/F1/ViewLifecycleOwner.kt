package F1

interface ViewLifecycleOwner {
    fun onDetach()
    fun onDestroy()
}
