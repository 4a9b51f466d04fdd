// Stand-in for Firebase Crashlytics' CrashlyticsCore (non-fatal reports).
package com.google.firebase.crashlytics.internal.common

class CrashlyticsCore {
    val nonFatals = ArrayList<Pair<Throwable?, Map<String, String>?>>()
    companion object {
        @JvmStatic fun i(core: CrashlyticsCore?, throwable: Throwable?, customKeys: Map<String, String>?) {
            // Only keeps the pair; nothing is reported.
            core!!.nonFatals.add(throwable to customKeys)
        }
    }
}
