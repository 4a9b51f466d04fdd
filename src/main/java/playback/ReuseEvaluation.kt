package playback

class ReuseEvaluation(val decoderName: String, val result: Int)
