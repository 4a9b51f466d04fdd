// Stand-ins for Material's ParcelableSparseBooleanArray and ParcelableSparseIntArray.
package com.google.android.material.internal

import android.os.Parcel
import android.util.SparseBooleanArray
import android.util.SparseIntArray
import app.dispatch2.KindParcelable
import app.dispatch2.TypedParcelCreator
import app.dispatch2.put

/**
 * Only a capacity constructor, unlike Material's, which also has no-argument and copying ones.
 */
class ParcelableSparseBooleanArray(capacity: Int) : SparseBooleanArray(capacity), KindParcelable {
    override fun writeToParcel(o: Parcel, f: Int) {
        o.put(f, size(), IntArray(size(), ::keyAt))
        o.writeBooleanArray(BooleanArray(size(), ::valueAt))
    }
    companion object { @JvmField val CREATOR = TypedParcelCreator(12) }
}

class ParcelableSparseIntArray(capacity: Int) : SparseIntArray(capacity), KindParcelable {
    override fun writeToParcel(o: Parcel, f: Int) = o.put(f, size(), IntArray(size(), ::keyAt), IntArray(size(), ::valueAt))
    companion object { @JvmField val CREATOR = TypedParcelCreator(13) }
}
