package app.dispatch2

import android.os.Parcel
import android.os.Parcelable

// The types TypedParcelCreator builds: each writes in writeToParcel what its reader reads.
interface KindParcelable : Parcelable {
    override fun describeContents() = 0
}

fun Parcel.readItems(): List<Parcelable?> = List(readInt()) { readParcelable(KindParcelable::class.java.classLoader) }

// Writes each value as its reader expects it; null is written like a null String or Parcelable (-1).
@Suppress("UNCHECKED_CAST")
fun Parcel.put(f: Int, vararg values: Any?): Unit = values.forEach {
    when (it) {
        null, is String -> writeString(it as String?)
        is Int -> writeInt(it)
        is Long -> writeLong(it)
        is Float -> writeFloat(it)
        is Byte -> writeByte(it)
        is Boolean -> writeInt(if (it) 1 else 0)
        is ByteArray -> writeByteArray(it)
        is IntArray -> writeIntArray(it)
        is Array<*> -> writeStringArray(it as Array<String?>)
        is Parcelable -> writeParcelable(it, f)
        else -> (it as List<Parcelable?>).let { l -> writeInt(l.size); l.forEach { p -> writeParcelable(p, f) } }
    }
}
