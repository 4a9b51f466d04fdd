// Stand-in for Glide's manager Lifecycle.
package com.bumptech.glide.manager

fun interface Lifecycle {
    fun e(listener: com.bumptech.glide.m_2)
}
