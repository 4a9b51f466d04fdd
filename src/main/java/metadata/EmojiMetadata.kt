package metadata

import android.graphics.Typeface

// The emoji typeface with the metadata read from its font file.
class EmojiMetadata(val typeface: Typeface, val metadata: Any)
