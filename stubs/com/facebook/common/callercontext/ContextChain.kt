// Stand-in for Fresco's ContextChain.
package com.facebook.common.callercontext

import android.os.Parcel
import app.dispatch2.KindParcelable
import app.dispatch2.TypedParcelCreator
import app.dispatch2.put

class ContextChain(val tag: String?, val name: String?, val nodeString: String?, val parent: ContextChain?) : KindParcelable {
    constructor(p: Parcel) : this(p.readString(), p.readString(), p.readString(), p.readParcelable(ContextChain::class.java.classLoader))
    override fun writeToParcel(o: Parcel, f: Int) = o.put(f, tag, name, nodeString, parent)
    companion object { @JvmField val CREATOR = TypedParcelCreator(3) }
}
