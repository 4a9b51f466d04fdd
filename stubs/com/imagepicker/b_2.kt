// Stand-in for react-native-image-picker's module implementation (b_2): callback, options, context.
package com.imagepicker

import com.facebook.react.bridge.Callback

class b_2(var i: Callback?, val r: Any?, val e: Any?)
