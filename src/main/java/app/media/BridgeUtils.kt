/*
 * Gathers bridge callbacks for media, view insets, focus events, packages and native loading,
 * several interface members here being fixed names or empty handlers. The inset handler grows a
 * shared padding state and applies it. The companion parses and formats HTTP Content-Range values,
 * using Int.MAX_VALUE as the end of a range that runs to the last byte.
 */
package app.media

import F1.ViewLifecycleOwner
import J.WindowInsetsCompat
import N0.PaddingState
import R0.NativeEventListener
import R0.ReactEvent
import R0.ShadowLayout
import R0.ShadowLayoutImpl
import D2.ViewFocusListener
import T3.NativeLibraryLoader
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.media.MediaMetadataRetriever
import android.os.ParcelFileDescriptor
import android.view.View
import b2.SingletonHolder
import com.google.android.material.internal.p_2
import i2.ShadowStateHolder
import java.io.Serializable
import java.util.Locale
import p2.NativeModuleContract
import r3.ContentRange
import r5.MediaEvent

open class BridgeUtils: ViewLifecycleOwner, NativeEventListener, ViewFocusListener, NativeModuleContract, p_2, MediaEvent
{
    override fun setDataSourceFromFd(
            retriever: MediaMetadataRetriever,
            mediaFd: Any
    ) {
        // The descriptor argument is untyped, so anything but a ParcelFileDescriptor fails the
        // cast.
        retriever.setDataSource((mediaFd as ParcelFileDescriptor).fileDescriptor)
    }
    // Adds the system window insets to the padding, honouring the layout direction.
    override fun b(view: View, insets: WindowInsetsCompat, state: PaddingState): WindowInsetsCompat {
        // The state is added to, not set, so each call accumulates insets onto the padding held
        // there.
        state.bottom += insets.systemWindowInsetBottom
        val isRTL = view.layoutDirection == View.LAYOUT_DIRECTION_RTL
        val systemInsetLeft = insets.systemWindowInsetLeft
        val systemInsetRight = insets.systemWindowInsetRight
        // In RTL the right inset feeds the start side: with left 10 and right 20, start grows by
        // 20 and end by 10.
        state.start += if (isRTL) systemInsetRight else systemInsetLeft
        state.end += if (isRTL) systemInsetLeft else systemInsetRight
        view.setPaddingRelative(state.start, state.top, state.end, state.bottom)
        return insets
    }
    override fun onDetach() {
    }
    override val nativeFocusChangeName: String
        get() = "onNativeFocusChange"
    override fun onCommand(
            code: Int,
            payload: Serializable
    ) {
    }
    override fun onDestroy() {
    }
    // Each call builds a new holder.
    override fun create(): Any {
        return ShadowStateHolder()
    }
    override fun onPacket(event: ReactEvent) {
    }
    fun getInstance(): SingletonHolder {
        // Checks twice, outside and inside the lock, so concurrent first callers create only one
        // holder.
        return SingletonHolder.instance ?: synchronized(SingletonHolder) {
            SingletonHolder.instance ?: SingletonHolder().also { SingletonHolder.instance = it }
        }
    }
    override val eventName: String
        get() = "topNativeFocusChange"
    @Throws(PackageManager.NameNotFoundException::class)
    fun getSignatures(
            packageManager: PackageManager,
            packageName: String
    ): Array<Signature>? {
        // Throws NameNotFoundException if the package is not installed; the returned signatures
        // may be null.
        return packageManager.getPackageInfo(
                packageName,
                PackageManager.GET_SIGNATURES
        ).signatures
    }
    // Fails with a NullPointerException whenever a loader callback is registered, before and after loading.
    fun loadNativeLibrary(
            flags: Int,
            path: String
    ) {
        val callbacks = NativeLibraryLoader.callbacks.get()
        if (callbacks != null && callbacks.isNotEmpty()) {
            throw NullPointerException()
        }
        // Any failure from System.load is rethrown as is, but the finally check still runs and an
        // exception it throws replaces that failure.
        try {
            System.load(path)
        } catch (throwable: Throwable) {
            throw throwable
        } finally {
            val callbacks = NativeLibraryLoader.callbacks.get()
            if (callbacks != null && callbacks.isNotEmpty()) {
                throw NullPointerException()
            }
        }
    }
    override fun createSpacing(width: Int, height: Int): ShadowLayout
    {
        return ShadowLayoutImpl()
    }
    companion object {
        @JvmField
        var instance: BridgeUtils? = null

        @JvmStatic
        fun formatRangeEnd(end: Int): String {
            // Int.MAX_VALUE marks an open end and becomes an empty string, so 49 gives "49" but an
            // open range gives nothing.
            return if (end == Int.MAX_VALUE) "" else end.toString()
        }

        @JvmStatic
        fun parseContentRange(headerValue: String?): ContentRange? {
            // A missing header yields null rather than an error.
            if (headerValue == null) {
                return null
            }

            try {
                val components = ContentRange.pattern.value
                // The string must split into exactly four parts, the first being "bytes", followed
                // by start, end and total length.
                val split = components.split(headerValue)
                if (split.size != 4) throw IllegalArgumentException()
                if (split[0] != "bytes") throw IllegalArgumentException()
                // toInt throws NumberFormatException, a subclass of IllegalArgumentException, so
                // non-numeric parts end up in the same catch.
                val rangeStart = split[1].toInt()
                val rangeEnd = split[2].toInt()
                val entityLength = split[3].toInt()
                // The end must not precede the start and must lie below the entity length. With
                // start 0 and length 100, end 99 gives (0, Int.MAX_VALUE) and end 49 gives (0, 49).
                if (rangeEnd < rangeStart) throw IllegalArgumentException()
                if (entityLength <= rangeEnd) throw IllegalArgumentException()

                // A range that reaches the last byte is reported as open-ended.
                return if (rangeEnd < entityLength - 1) ContentRange(rangeStart, rangeEnd) else ContentRange(rangeStart, Int.MAX_VALUE)
            } catch (e: IllegalArgumentException) {
                // Rewraps every validation failure with the raw header quoted, keeping the
                // original as the cause; a null Locale means no locale-specific formatting.
                throw IllegalArgumentException(
                        java.lang.String.format(
                                null as Locale?,
                                "Invalid Content-Range header value: \"%s\"",
                                headerValue),
                        e)
            }
        }
    }
}
