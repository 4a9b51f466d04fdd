/*
 * Builds the emoji font configuration from the first system app that answers the emoji-font
 * intent. Its authority, its package, a fixed query and its signing certificates go into one
 * FontRequest, which is wrapped in a FontRequestLoader.
 */
package fontprovider

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.provider.FontRequest
import emoji.FontRequestLoader
import emoji.MetadataLoader

class FontConfig(val loader: MetadataLoader)

// Finds the system app that provides the emoji font; null when there is none.
object FontProviderLookup {
    @Suppress("DEPRECATION")
    fun find(context: Context?): FontConfig? {
        // A null context returns null before any lookup.
        val pm = context?.packageManager ?: return null
        // Only providers whose app has FLAG_SYSTEM set qualify, and a missing applicationInfo
        // counts as flags 0. The first match wins, and no match returns null.
        val provider = pm.queryIntentContentProviders(Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0).mapNotNull { it.providerInfo }
            .firstOrNull { (it.applicationInfo?.flags ?: 0) and ApplicationInfo.FLAG_SYSTEM != 0 } ?: return null
        // A null signatures array becomes an empty list. All certificates form one set, which is
        // why the request gets listOf(certs).
        val certs = pm.getPackageInfo(provider.packageName, PackageManager.GET_SIGNATURES).signatures.orEmpty().map { it.toByteArray() }
        return FontConfig(FontRequestLoader(context, FontRequest(provider.authority, provider.packageName, "emojicompat-emoji-font", listOf(certs))))
    }
}
