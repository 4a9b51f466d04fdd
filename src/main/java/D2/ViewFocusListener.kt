package D2

interface ViewFocusListener {
    val nativeFocusChangeName: String
}
