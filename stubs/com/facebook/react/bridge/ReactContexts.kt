// Stand-in for React Native's ReactContext, ReactApplicationContext and Callback.
package com.facebook.react.bridge

import android.content.Context
import android.content.ContextWrapper

open class ReactContext(base: Context) : ContextWrapper(base)
open class ReactApplicationContext(base: Context) : ReactContext(base)
fun interface Callback { fun invoke(vararg args: Any?) }
