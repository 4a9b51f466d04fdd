package b2

class SingletonHolder {
    companion object {
        @Volatile
        @JvmField
        var instance: SingletonHolder? = null
    }
}
