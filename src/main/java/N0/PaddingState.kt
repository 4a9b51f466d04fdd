package N0

class PaddingState(var start: Int, var top: Int, var end: Int, var bottom: Int)
