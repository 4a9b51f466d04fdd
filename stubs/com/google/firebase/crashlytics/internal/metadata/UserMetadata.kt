// Stand-in for Firebase Crashlytics' UserMetadata.
package com.google.firebase.crashlytics.internal.metadata

class UserMetadata {
    val rollouts = ArrayList<Any?>()
    companion object {
        @JvmStatic fun b(m: UserMetadata, list: List<*>) { m.rollouts.clear(); m.rollouts.addAll(list) }
    }
}
