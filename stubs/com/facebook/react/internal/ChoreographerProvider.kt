// Stand-in for React Native's ChoreographerProvider.
package com.facebook.react.internal

import android.view.Choreographer

fun interface ChoreographerProvider { fun getChoreographer(): Choreographer }
