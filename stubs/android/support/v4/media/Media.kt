// Stand-ins for the support library's media description, metadata and rating types.
package android.support.v4.media

import android.graphics.Bitmap
import android.media.MediaDescription
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import app.dispatch2.KindParcelable
import app.dispatch2.TypedParcelCreator
import app.dispatch2.put

object a_2 {
    fun c(d: MediaDescription) = d.description
    fun d(d: MediaDescription) = d.extras
    fun e(d: MediaDescription) = d.iconBitmap
    fun f(d: MediaDescription) = d.iconUri
    fun g(d: MediaDescription) = d.mediaId
    fun h(d: MediaDescription) = d.subtitle
    fun i(d: MediaDescription) = d.title
}

object b_2 {
    fun a(d: MediaDescription) = d.mediaUri
}

class MediaDescriptionCompat(
    val mediaId: String?, val title: CharSequence?, val subtitle: CharSequence?, val description: CharSequence?,
    val iconBitmap: Bitmap?, val iconUri: Uri?, val extras: Bundle?, val mediaUri: Uri?,
) : KindParcelable {
    @JvmField var w: Any? = null
    /**
     * An existing w is written as it is; otherwise a new description is built on every call and
     * never stored, unlike the support library, which caches the one it builds.
     */
    override fun writeToParcel(o: Parcel, f: Int) = (w as? MediaDescription ?: MediaDescription.Builder().setMediaId(mediaId)
        .setTitle(title).setSubtitle(subtitle).setDescription(description).setIconBitmap(iconBitmap)
        .setIconUri(iconUri).setExtras(extras).setMediaUri(mediaUri).build()).writeToParcel(o, f)
    companion object { @JvmField val CREATOR = TypedParcelCreator(6) }
}

class MediaBrowserCompat {
    class MediaItem(val flags: Int, val description: MediaDescriptionCompat) : KindParcelable {
        constructor(p: Parcel) : this(p.readInt(), MediaDescriptionCompat.CREATOR.createFromParcel(p) as MediaDescriptionCompat)
        override fun writeToParcel(o: Parcel, f: Int) {
            o.writeInt(flags)
            description.writeToParcel(o, f)
        }
        companion object { @JvmField val CREATOR = TypedParcelCreator(5) }
    }
}

class MediaMetadataCompat(val bundle: Bundle) : KindParcelable {
    constructor(p: Parcel) : this(p.readBundle(MediaMetadataCompat::class.java.classLoader)!!)
    override fun writeToParcel(o: Parcel, f: Int) = o.writeBundle(bundle)
    companion object { @JvmField val CREATOR = TypedParcelCreator(7) }
}

class RatingCompat(val ratingStyle: Int, val ratingValue: Float) : KindParcelable {
    override fun writeToParcel(o: Parcel, f: Int) = o.put(f, ratingStyle, ratingValue)
    companion object { @JvmField val CREATOR = TypedParcelCreator(8) }
}
