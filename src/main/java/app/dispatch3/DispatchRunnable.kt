/*
 * Runs one of twenty deferred actions chosen by the type code, with up to three untyped arguments
 * that each branch casts to its own types. The branches cover a surface sync before the next draw,
 * signalling a lock condition once, creating a proximity monitor, forwarding load, format and
 * session error events to listeners and analytics, loading emoji metadata on a given executor,
 * writing an image to a disk cache, and updating a player's period queue. Codes 8 to 14 only pass
 * their arguments on to a static method of a library class. Any code above 18 is treated as a
 * session error.
 */
package app.dispatch3

import activity.HostActivity
import analytics.FormatChangedEvent
import android.content.Context
import android.content.Intent
import android.util.Pair
import android.view.AttachedSurfaceControl
import android.view.SurfaceView
import cachekeys.ImageCacheKey
import app.async.tasks.ProximityTask
import callsensor.SensorMonitor
import collect.ImmutableSeq
import collect.ListSource
import com.appsflyer.internal.AFa1uSDK
import com.appsflyer.internal.AFd1ySDK
import com.appsflyer.internal.AFi1bSDK
import com.appsflyer.internal.AFj1rSDK
import com.facebook.react.HeadlessJsTaskService
import com.facebook.react.ReactInstanceEventListener
import com.facebook.react.ReactInstanceManager
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.devsupport.PausedInDebuggerOverlayDialogManager
import com.facebook.react.devsupport.interfaces.DevSupportManager
import com.facebook.react.jstasks.HeadlessJsTaskConfig
import com.facebook.react.jstasks.HeadlessJsTaskContext
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore
import com.zxcpoiu.incallmanager.InCallManagerModule
import diskcache.BufferedImageCache
import drm.SessionErrorListener
import drm.SessionEventTarget
import drmevents.DrmEventHolder
import emoji.FontMetadataLoader
import emoji.LoaderCallback
import emoji.MetadataLoader
import emojiload.EmojiLoadTask
import fontprovider.FontProviderLookup
import images.EncodedImageRef
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.jvm.internal.Ref
import loadcallbacks.LoadCallback
import mediasource.LoadData
import mediasource.PeriodId
import mediasource.SourceEventListener
import util.DeviceInfo
import mediautil.StateChecks
import playback.PlayerListenerBridge
import playback.ReuseEvaluation
import renderevents.RendererEventRelay
import shared.PeriodEventSource
import videoplayer.ExoVideoView
import videoplayer.LeaveHintListener
import videoplayer.PipModeListener
import videosource.VideoSource

class DispatchRunnable(

    val target: Any?,
    val second: Any?,
    val third: Any?,

    /** Selects which callback body [run] executes. */
    val type: Int,

) : Runnable {

    /**
     * The casts to generic types such as Array and Map below are unchecked, so a wrong element
     * type only shows up where an element is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {

        when(type) {

            0 -> {

                target as SurfaceSyncHelper; second as SurfaceView

                // With no root surface control, the whole branch is skipped, and third never runs.
                val surfaceControl: AttachedSurfaceControl? = second.rootSurfaceControl
                if (surfaceControl != null) {
                    val syncGroup = SurfaceSyncApi.newSurfaceSyncGroup()
                    target.surfaceSyncGroup = syncGroup
                    // The group is stored on target before third runs, and checkState fails if add
                    // returns false; the new transaction is applied on draw only after third has
                    // run.
                    StateChecks.checkState(syncGroup.add(surfaceControl, SyncCompleteCallback(0)))

                    (third as Runnable).run()

                    SurfaceControlApi.applyTransactionOnDraw(surfaceControl, TransactionApi.newTransaction())
                }

            }

            1 -> {

                target as ReentrantLock; second as Ref.BooleanRef; third as Condition

                // The flag is set and the condition signalled under the lock, so a waiter that
                // checks the flag under the same lock cannot miss the signal; a second run finds
                // the flag true and signals nothing.
                target.lock()
                try {
                    if (!second.element) {
                        second.element = true
                        third.signal()
                    }
                } finally {
                    target.unlock()
                }

            }

            2 -> {

                target as ProximityTask

                // The monitor's callback is app.dispatch.DispatchRunnable with code 6, built with
                // the task and the in-call module from third, and the new monitor replaces any
                // earlier one on the task.
                val callback = app.dispatch.DispatchRunnable(6, target, third as InCallManagerModule)
                target.monitor = SensorMonitor(second as ReactApplicationContext?, callback)

            }

            3 -> {

                target as PeriodEventSource

                val index = target.index
                // A null third is passed to the listener as it is; second must be a
                // SourceEventListener.
                val loadData = third as LoadData?
                (second as SourceEventListener).onLoadDataEvent(index, target.periodId, loadData)

            }

            4 -> {

                target as RendererEventRelay

                DeviceInfo.sdkInt
                val player = target.owner.player

                // Only this branch stores the format on the player; it then sends event 1017 with
                // flag 0, while branch 18 sends 1009 with flag 1 and leaves videoFormat unchanged.
                val format = second as androidx.media3.common.b_2?
                player.videoFormat = format

                val analytics = player.analytics
                val eventTime = analytics.newEventTime()
                analytics.sendEvent(eventTime, 1017, FormatChangedEvent(eventTime, format, third as ReuseEvaluation?, 0))

            }

            5 -> {

                target as EmojiLoadTask; second as LoadCallback; third as ThreadPoolExecutor

                try {
                    // A missing provider is thrown here so that the same catch reports it:
                    // onFailed receives the exception and the executor is shut down.
                    val font = FontProviderLookup.find(target.context)
                    if (font == null) {
                        throw RuntimeException("EmojiCompat font provider not available on this device.")
                    }
                    val loader = font.loader as FontMetadataLoader
                    // The executor is assigned under the loader's lock before load is called, and
                    // the LoaderCallback receives both the load callback and the executor.
                    synchronized(loader.lock) {
                        loader.executor = third
                    }
                    (font.loader as MetadataLoader).load(LoaderCallback(second, third))
                } catch (throwable: Throwable) {
                    // Any throwable lands here, including one from load itself; after the failure
                    // third is shut down and accepts no new tasks.
                    second.onFailed(throwable)
                    third.shutdown()
                }

            }

            6 -> {

                target as HostActivity

                // Both casts are to non-null types, so a null second or third throws
                // NullPointerException before any listener is removed.
                target.removeOnPictureInPictureModeChangedListener(second as PipModeListener)
                target.removeOnUserLeaveHintListener(third as LeaveHintListener)

            }

            7 -> {

                target as ExoVideoView; second as VideoSource?

                if (!target.playerInitialized || (second !== target.currentSource)) {
                    try {
                        target.initializePlayer(second)
                    } catch (e: Exception) {
                        (third as ExoVideoView).initFailed = true
                        androidx.media3.session.legacy.SessionCompatUtils.logError("ReactExoplayerView", "Failed to initialize Player! 1")
                        androidx.media3.session.legacy.SessionCompatUtils.logError("ReactExoplayerView", e.toString())
                        e.printStackTrace()
                        target.events.onError(e.toString(), e, "1001")
                    }
                }

            }

            8 -> {

                // Codes 8 to 14 only cast and forward; the casts are nullable, so null passes
                // through, while an argument of the wrong type throws ClassCastException here.
                AFa1uSDK.b(target as AFa1uSDK?, second as Context?, third as Intent?)

            }

            9 -> {

                AFd1ySDK.a(target as AFd1ySDK?, second as Throwable?, third as String?)

            }

            10 -> {

                AFj1rSDK.e(target as AFj1rSDK?, second as AFi1bSDK?, third as Runnable?)

            }

            11 -> {

                HeadlessJsTaskService.a(
                    target as HeadlessJsTaskContext?,
                    second as HeadlessJsTaskConfig?,
                    third as HeadlessJsTaskService?
                )

            }

            12 -> {

                ReactInstanceManager.f(
                    target as ReactInstanceManager?,
                    second as Array<ReactInstanceEventListener>?,
                    third as ReactApplicationContext?
                )

            }

            13 -> {

                PausedInDebuggerOverlayDialogManager.c(
                    target as PausedInDebuggerOverlayDialogManager?,
                    second as String?,
                    third as DevSupportManager.PausedInDebuggerOverlayCommandListener?
                )

            }

            14 -> {

                CrashlyticsCore.i(target as CrashlyticsCore?, second as Throwable?, third as Map<String, String>?)

            }

            15 -> {

                third as EncodedImageRef; target as BufferedImageCache; second as ImageCacheKey

                // The pending entry is dropped and the image released whether or not the write succeeded
                try {
                    target.writeToCache(second, third)
                } finally {
                    target.pendingWrites.remove(second, third)
                    third.close()
                }

            }

            16 -> {

                target as PlayerListenerBridge

                val periods = (second as ListSource).asList()
                val analytics = target.analytics
                val player = analytics.player
                val tracker = analytics.queueTracker
                tracker.queue = ImmutableSeq.copyOf(periods)
                // With an empty list, the playing and reading periods keep their previous values
                // while the queue becomes empty.
                if (!periods.isEmpty()) {
                    // For a non-empty list the first element becomes the playing period and third
                    // the reading period; a null third throws there, since it is cast to a
                    // non-null PeriodId.
                    tracker.playingPeriod = periods[0] as PeriodId?
                    tracker.readingPeriod = third as PeriodId
                }

                // The current player period is derived only once. Later calls keep the first value
                // even if the queue or the playing period changed.
                if (tracker.currentPlayerPeriod == null) {
                    tracker.currentPlayerPeriod = androidx.appcompat.widget.w_2.f(
                        player,
                        tracker.queue,
                        tracker.playingPeriod,
                        tracker.period
                    )
                }

                // Timelines are refreshed from the player on every call, whether or not the list
                // was empty.
                tracker.updateTimelines(player.getTimeline())
            }

            17 -> {
                // second must be an android.util.Pair whose first is a nullable Int and whose
                // second is a nullable PeriodId; these become the first two arguments of
                // onSessionError.
                val analytics = (target as DrmEventHolder).bridge.analytics
                val pair = second as Pair<*, *>
                analytics.onSessionError(pair.first as Int?, pair.second as PeriodId?, third as Exception?)
            }

            18 -> {
                target as RendererEventRelay

                DeviceInfo.sdkInt
                val player = target.owner.player

                val analytics = player.analytics
                val eventTime = analytics.newEventTime()
                analytics.sendEvent(
                    eventTime,
                    1009,
                    FormatChangedEvent(eventTime, second as androidx.media3.common.b_2?, third as ReuseEvaluation?, 1)
                )
            }

            else -> {

                // Every code other than 0 to 18 reaches this branch, so an unknown code is treated
                // as a session error and fails on the cast if target is of another class.
                target as SessionEventTarget

                val index = target.index
                val error = third as Exception?
                (second as SessionErrorListener).onError(index, target.periodId, error)

            }
        }

    }

}
