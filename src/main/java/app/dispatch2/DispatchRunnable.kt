/*
 * Wraps one target object and an integer selector in a Runnable, so one class serves as many small
 * callbacks; run() casts target to the type that kind expects and calls into it. A kind that does
 * not match the target's real type fails with ClassCastException when run, not when the object is
 * built. Most branches make a single call. The inline branches decrement shared counters, settle a
 * side sheet, tear down a video surface, step a lifecycle owner through pause and stop, or load
 * emoji font metadata and hand it to a waiting callback.
 */
package app.dispatch2

import android.os.Trace
import android.support.v4.media.session.b_2
import androidx.lifecycle.G_2
import androidx.lifecycle.m_2
import androidx.media3.ui.DefaultTimeBar
import app.dispatch3.Invalidatable
import app.dispatch3.UpdateTarget
import com.appsflyer.AFLogger
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.queue.MessageQueueThreadImpl
import com.facebook.react.common.futures.SimpleSettableFuture
import com.facebook.react.fabric.mounting.SurfaceMountingManager
import com.facebook.react.modules.appearance.AppearanceModule
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.facebook.react.modules.core.ReactChoreographer
import com.facebook.react.modules.debug.DevMenuModule
import com.facebook.react.modules.debug.DevSettingsModule
import com.facebook.react.modules.devloading.DevLoadingModule
import com.facebook.react.packagerconnection.ReconnectingWebSocket
import com.facebook.react.runtime.ReactInstance
import com.facebook.react.runtime.ReactSurfaceImpl
import com.facebook.react.uimanager.UIManagerModule
import com.facebook.react.uimanager.ViewManagerRegistry
import com.facebook.react.uimanager.layoutanimation.LayoutAnimationController
import com.google.android.material.sidesheet.SideSheetBehavior
import deferred.DeferredAction
import emoji.FontRequestLoader
import host.HostComponent
import host.TaskHolder
import io.invertase.firebase.common.ReactNativeFirebaseEventEmitter
import java.util.ArrayList
import loading.MetadataLoadCallback
import metadata.EmojiMetadata
import pending.PendingCounter
import refcount.RefCountedResource
import sheet.SheetSettler
import surface.SurfaceTextureHolder
import tasks.DeferredTask
import typeface.TypefaceFactory

// Runs the action selected by [kind] against [target].
class DispatchRunnable(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : Runnable {
    override fun run() {
        // Any kind outside 0..28, negatives included, reaches the else branch and casts target to
        // Callback.
        when (kind) {
            0 -> (target as DeferredTask).execute()
            1 -> (target as DefaultTimeBar).d(false)
            2 -> (target as UpdateTarget).update()
            3 -> (target as Invalidatable).invalidate()
            4 -> (target as UIManagerModule).getUIImplementation().dispatchViewUpdates(-1)
            5 -> {
                val counter = target as PendingCounter
                // The stopped check, the decrement and the outcome are all decided under
                // counter.lock, so two concurrent runs cannot act on the same count.
                synchronized(counter.lock) {
                    // Once the counter is stopped, later runs leave pendingCount untouched.
                    if (!counter.stopped) {
                        val remaining = counter.pendingCount - 1L
                        counter.pendingCount = remaining
                        // Example: pendingCount 1 becomes 0 and onPendingComplete is called. A
                        // count of 0 becomes -1, and an IllegalStateException is stored in
                        // pendingError rather than thrown.
                        if (remaining <= 0L) {
                            if (remaining < 0L) {
                                val error = IllegalStateException()
                                // The JVM lets a thread re-enter a monitor it already holds, so
                                // this nested lock does not block.
                                synchronized(counter.lock) {
                                    counter.pendingError = error
                                }
                            } else {
                                counter.onPendingComplete()
                            }
                        }
                    }
                }
            }
            6 -> (target as DeferredAction).perform()
            7 -> {
                val settler = target as SheetSettler
                // The flag is cleared on every run, whichever branch follows.
                settler.isPosted = false
                val behavior = settler.behavior as SideSheetBehavior<*>
                val dragHelper = behavior.i
                // While the drag helper's g() is true, settling continues toward the same
                // targetState. Otherwise the behavior is sent to targetState only when behavior.h
                // equals 2.
                if (dragHelper != null && dragHelper.g()) {
                    settler.continueSettling(settler.targetState)
                } else if (behavior.h == 2) {
                    behavior.s(settler.targetState)
                }
            }
            8 -> MessageQueueThreadImpl.a(target as MessageQueueThreadImpl)
            9 -> MessageQueueThreadImpl.Companion.a(target as SimpleSettableFuture)
            10 -> ReactNativeFirebaseEventEmitter.b(target as ReactNativeFirebaseEventEmitter)
            11 -> AppearanceModule.a(target as String)
            12 -> DevLoadingModule.b(target as DevLoadingModule)
            13 -> {
                val resource = target as RefCountedResource
                // Unlike kind 5, this decrement takes no lock and throws on underflow. Example:
                // refCount 1 becomes 0 and the releaser runs; refCount 0 becomes -1 and the
                // exception message is "-1".
                val count = resource.refCount - 1
                resource.refCount = count
                if (count <= 0) {
                    if (count < 0) {
                        throw IllegalStateException(resource.refCount.toString())
                    }
                    resource.releaser.release()
                }
            }
            14 -> {
                val holder = target as SurfaceTextureHolder
                // Listeners are detached from the Surface only when one exists, and this happens
                // before the texture and Surface are released.
                val surface = holder.surface
                if (surface != null) {
                    for (listener in holder.listeners) {
                        listener.player.setVideoSurface(null)
                    }
                }
                val surfaceTexture = holder.surfaceTexture
                surfaceTexture?.release()
                surface?.release()
                // Both fields are nulled after release, so a second run finds nothing to detach or
                // release.
                holder.surfaceTexture = null
                holder.surface = null
            }
            15 -> loadEmojiFont()
            16 -> {
                val owner = target as G_2
                // The second check reads owner.i, which the first check sets. When owner.e and
                // owner.d are both 0, one run passes ON_PAUSE and then ON_STOP, in that order.
                val registry = owner.t
                if (owner.e == 0) {
                    owner.i = true
                    registry.e(m_2.ON_PAUSE)
                }
                if (owner.d == 0 && owner.i) {
                    registry.e(m_2.ON_STOP)
                    owner.r = true
                }
            }
            17 -> {
                val holder = target as TaskHolder
                // The task runs at most once and is then cleared. If run() throws, the field still
                // holds the task.
                val task = holder.task
                if (task != null) {
                    task.run()
                    holder.task = null
                }
            }
            18 -> HostComponent.runPending(target as HostComponent)
            19 -> AFLogger.b(target as Function1<*, *>)
            20 -> SurfaceMountingManager.a(target as SurfaceMountingManager)
            21 -> DeviceEventManagerModule.a(target as DefaultHardwareBackBtnHandler)
            22 -> ReactChoreographer.b(target as ReactChoreographer)
            23 -> DevMenuModule.a(target as DevMenuModule)
            24 -> DevSettingsModule.b(target as DevSettingsModule)
            25 -> ReconnectingWebSocket.a(target as ReconnectingWebSocket)
            26 -> {
                val reactInstance = target as ReactInstance
                ReactInstance.c(reactInstance)
            }
            27 -> ReactSurfaceImpl.a(target as ReactSurfaceImpl)
            28 -> ViewManagerRegistry.b(target as ArrayList<*>)
            else -> LayoutAnimationController.a(target as Callback)
        }
    }

    // Builds the emoji typeface and its metadata, then reports the result to the loader's callback.
    private fun loadEmojiFont() {
        val loader = target as FontRequestLoader
        // The lock is held only for this check. The font fetch and decoding below run without it,
        // and the callback is checked again on delivery because it may be cleared meanwhile.
        synchronized(loader.lock) {
            // If no callback is waiting, the method returns before any font is fetched.
            if (loader.callback == null) return
        }
        try {
            val font = loader.fetchFont()
            val resultCode = font.resultCode
            if (resultCode == 2) {
                synchronized(loader.lock) {}
            }
            // Any nonzero result code, 2 included, throws here, reaches the catch below and is
            // reported through onFailed.
            if (resultCode != 0) {
                throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
            }

            val metadata =
                try {
                    // The trace sections are nested, and each closes in its own finally. The inner
                    // section ends before the outer one, so begin and end calls stay paired even
                    // when a step throws.
                    Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                    val typeface = TypefaceFactory.instance.createTypeface(loader.context, arrayOf(font), 0)
                    val buffer = MetadataLoadCallback.mapFile(loader.context, font.uri)
                    // A null from either the typeface factory or the file mapping counts as a
                    // failure.
                    if (buffer == null || typeface == null) {
                        throw RuntimeException("Unable to open file.")
                    }
                    try {
                        Trace.beginSection("EmojiCompat.MetadataRepo.create")
                        EmojiMetadata(typeface, b_2.C(buffer))
                    } finally {
                        Trace.endSection()
                    }
                } finally {
                    Trace.endSection()
                }

            // The safe call drops the result when the callback was cleared during loading.
            synchronized(loader.lock) {
                loader.callback?.onLoaded(metadata)
            }
            // cleanUp runs on both the success and the failure path.
            loader.cleanUp()
        } catch (thr: Throwable) {
            synchronized(loader.lock) {
                loader.callback?.onFailed(thr)
            }
            loader.cleanUp()
        }
    }
}
