/*
 * Runs one of thirty deferred actions, chosen by the integer in kind, against objects fixed when
 * the runnable is built. Each branch casts target and argument to the types that branch expects,
 * then calls into a player, media stream, React Native, Firebase, date picker, image picker, web
 * view or job scheduler object. The three fields never change after construction, so running the
 * same instance again repeats the same action. No branch depends on another having run first.
 */
package app.dispatch

import android.app.job.JobParameters
import android.content.Context
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.view.Surface
import android.view.View
import androidx.fragment.app.G_2
import com.awaser.R
import com.facebook.react.animated.NativeAnimatedNodesManager
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.queue.MessageQueueThreadImpl
import com.facebook.react.common.futures.SimpleSettableFuture
import com.facebook.react.fabric.mounting.SurfaceMountingManager
import com.facebook.react.internal.ChoreographerProvider
import com.facebook.react.modules.blob.BlobCollector
import com.facebook.react.modules.blob.BlobModule
import com.facebook.react.modules.blob.BlobProvider
import com.facebook.react.modules.core.ReactChoreographer
import com.facebook.react.modules.devloading.DevLoadingModule
import com.facebook.react.runtime.internal.bolts.Task
import com.facebook.react.runtime.internal.bolts.TaskCompletionSource
import com.facebook.react.uimanager.events.Event
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.material.datepicker.H_2
import com.google.firebase.crashlytics.internal.metadata.UserMetadata
import com.zxcpoiu.incallmanager.InCallManagerModule
import io.invertase.firebase.common.ReactNativeFirebaseEventEmitter
import io.invertase.firebase.interfaces.NativeEvent
import java.util.Date
import java.util.Random
import java.util.concurrent.Callable
import java.util.concurrent.CopyOnWriteArrayList
import app.dispatch2.TrackController
import app.dispatch2.TrackRequest
import app.dispatch2.TrackRegistry
import app.dispatch3.Renderer
import app.async.tasks.ProximityTask
import app.tracks.TrackHandle
import app.profiling.HandlerFactory
import app.profiling.DelayedAction
import app.media.MediaStream
import app.extractor.SeekInfo
import app.extractor.UnseekableInfo
import app.session.Player
import app.core.SessionInfo
import app.events.Action
import app.analytics.AnalyticsEvent
import app.video.SurfaceOwner
import app.player.SurfaceListener
import app.backpress.BackDispatcher
import app.backpress.BackInvokerRegistrar
import app.web.WebBinding
import app.common.Counter
import app.callbacks.Consumer

/**
 * Runnable that performs one of several deferred actions, selected by [kind],
 * on [target] with [argument].
 */
public class DispatchRunnable(
    @JvmField val kind: Int,
    @JvmField val target: Any,
    @JvmField val argument: Any
) : Runnable {
    /**
     * A target or argument of the wrong type makes the cast throw ClassCastException out of run
     * before the action does anything. Kinds 16 and 26 are the only branches with their own try
     * blocks.
     */
    override fun run() {
        when (kind) {
            0 -> (target as ResourceLoader).onTypefaceLoaded(argument as Typeface)
            1 -> {
                // Looks up the handle in the registry's track table by the request id and
                // activates it; if get yields null for that id, the cast to a non-null TrackHandle
                // throws instead.
                val coordinator = (target as TrackController).coordinator
                val request = argument as TrackRequest
                ((coordinator.owner as TrackRegistry).state.tracks.get(request.id) as TrackHandle).setActive(true)
            }
            2 -> Renderer.onBitmapLoaded(target as Renderer, argument as Bitmap)
            3 -> {
                val loader = target as TrackHandle
                // The pending flag is cleared before load is called, so it already reads false
                // while load runs.
                loader.pending = false
                loader.load(argument as Uri)
            }
            4 -> {
                // On API 28 and up the handler comes from HandlerFactory, below that from the
                // plain constructor; both post to the main looper.
                val handler = if (Build.VERSION.SDK_INT >= 28) HandlerFactory.create(Looper.getMainLooper()) else Handler(Looper.getMainLooper())
                // 5 s delay plus up to one second of jitter
                val jitterMs = Random().nextInt(1000)
                // The delay runs from 5000 to 5999 ms; for example, a jitter of 250 gives a 5250
                // ms wait before DelayedAction runs with the context and 0.
                handler.postDelayed(DelayedAction(argument as Context, 0), (jitterMs + 5000).toLong())
            }
            5 -> {
                val module = target as InCallManagerModule
                val reactContext = argument as ReactApplicationContext
                // The static helper takes the context first and the module second, the reverse of
                // the field order.
                InCallManagerModule.a(reactContext, module)
            }
            6 -> {
                val action = (target as ProximityTask).monitor
                // The holder is refreshed before near is read, so the reported state reflects that
                // refresh.
                action.holder.refresh()
                val result = action.near
                (argument as InCallManagerModule).onProximitySensorChangedState(result)
            }
            7 -> {
                val future = target as SimpleSettableFuture
                @Suppress("UNCHECKED_CAST")
                val callable = argument as Callable<Void?>
                MessageQueueThreadImpl.b(future, callable)
            }
            8 -> ReactNativeFirebaseEventEmitter.a(target as ReactNativeFirebaseEventEmitter, argument as Boolean)
            9 -> ReactNativeFirebaseEventEmitter.c(target as ReactNativeFirebaseEventEmitter, argument as ReactContext)
            10 -> ReactNativeFirebaseEventEmitter.d(target as ReactNativeFirebaseEventEmitter, argument as NativeEvent)
            11 -> {
                val stream = target as MediaStream
                val header = argument as SeekInfo
                // With no ICY headers the header becomes the stream's seek info; otherwise an
                // UnseekableInfo built from the same constant the unbounded test below checks
                // replaces it, while the duration is still taken from the header.
                stream.seekInfo = if (stream.icyHeaders == null) header else UnseekableInfo(-9223372036854775807L)
                stream.durationUs = header.durationUs()
                // Example: when the length is not known and the header's duration equals that
                // constant, unbounded is true and dataType becomes 7; in every other case dataType
                // is 1.
                stream.unbounded = !stream.lengthKnown && header.durationUs() == -9223372036854775807L
                stream.dataType = if (stream.unbounded) 7 else 1
                // An already prepared stream reports the refreshed info, with seekability read
                // from the header rather than the stored seek info; a stream not yet prepared
                // finishes preparing instead.
                if (stream.prepared) {
                    val durationUs = stream.durationUs
                    val seekable = header.isSeekable()
                    stream.listener.onSourceInfoRefreshed(seekable, stream.unbounded, durationUs)
                } else {
                    stream.finishPrepare()
                }
            }
            12 -> DevLoadingModule.a(target as DevLoadingModule, argument as String)
            13 -> {
                val player = target as Player
                val exo = player.internal.core
                val session = argument as SessionInfo
                // The session is stored on the core before event 25 is queued, so it is already in
                // place when the queued Action runs.
                exo.sessionInfo = session
                val block = Action(session, 10)
                exo.listeners.queueEvent(25, block)
            }
            14 -> {
                val player = target as Player
                val internal = player.internal
                val core = internal.core
                val analytics = core.analytics
                // One event time object is passed both to sendEvent and into the AnalyticsEvent,
                // so both carry the same time.
                val screenshotEvent = analytics.newEventTime()
                val message = argument as String
                analytics.sendEvent(screenshotEvent, 1019, AnalyticsEvent(screenshotEvent, message, 1))
            }
            15 -> {
                val owner = target as SurfaceOwner
                // The old texture and surface are kept so they can be released only after every
                // listener's player has been moved to the new surface; on the first attach both
                // are null and the safe calls skip the release.
                val currentTexture = owner.surfaceTexture
                val currentSurface = owner.surface
                val texture = argument as SurfaceTexture
                val surface = Surface(texture)
                owner.surfaceTexture = texture
                owner.surface = surface
                @Suppress("UNCHECKED_CAST")
                val listeners = owner.listeners as CopyOnWriteArrayList<SurfaceListener>
                // Iterating a CopyOnWriteArrayList walks a snapshot, so listeners added or removed
                // during the loop do not cause ConcurrentModificationException.
                for (listener in listeners) {
                    listener.player.setVideoSurface(surface)
                }
                currentTexture?.release()
                currentSurface?.release()
            }
            16 -> {
                val runnable = argument as Runnable
                val holder = target as androidx.appcompat.app.n_2
                // The finally block makes holder.a() run even when the runnable throws; the
                // exception still leaves run afterwards.
                try {
                    runnable.run()
                } finally {
                    holder.a()
                }
            }
            17 -> {
                val component = target as G_2
                val dispatcher = argument as BackDispatcher
                BackInvokerRegistrar.addObserverForBackInvoker(component, dispatcher)
            }
            18 -> NativeAnimatedNodesManager.a(target as NativeAnimatedNodesManager, argument as Event)
            19 -> SurfaceMountingManager.b(target as SurfaceMountingManager, argument as View)
            20 -> BlobCollector.a(target as ReactContext, argument as BlobModule)
            21 -> BlobProvider.a(target as ParcelFileDescriptor, argument as ByteArray)
            22 -> ReactChoreographer.c(target as ReactChoreographer, argument as ChoreographerProvider)
            23 -> {
                // Here the roles are swapped compared with most branches: the callable sits in
                // target and the completion source in argument.
                val source = argument as TaskCompletionSource<*>
                @Suppress("UNCHECKED_CAST")
                val callable = target as Callable<Task?>
                Task.b(callable, source)
            }
            24 -> {
                val formatter = target as com.google.android.material.datepicker.i
                val layout = formatter.d
                val context = layout.context
                val invalidFormat = context.getString(R.string.mtrl_picker_invalid_format)
                val line = String.format(
                    context.getString(R.string.mtrl_picker_invalid_format_use),
                    (argument as String).replace(' ', '\u00a0')
                )
                val example = context.getString(R.string.mtrl_picker_invalid_format_example)
                val date = Date(H_2.f().timeInMillis)
                val sample = formatter.i.format(date).replace(' ', '\u00a0')
                // The error text has three lines: the invalid format message, the line built from
                // the argument, and the example line holding the formatted date.
                layout.setError(invalidFormat + "\n" + line + "\n" + String.format(example, sample))
                formatter.a()
            }
            25 -> UserMetadata.b(target as UserMetadata, argument as List<*>)
            26 -> {
                val data = argument as List<*>
                val holder = target as com.imagepicker.b_2
                // The callback gets either the result built from the data and the holder's fields
                // or, on a RuntimeException, an error built with "others" and the exception
                // message.
                try {
                    holder.i!!.invoke(android.support.v4.media.session.b_2.z(data, holder.r, holder.e))
                } catch (e: RuntimeException) {
                    holder.i!!.invoke(android.support.v4.media.session.b_2.p("others", e.message))
                } finally {
                    // Clearing the callback in finally leaves the holder without it after this
                    // call, whichever path was taken.
                    holder.i = null
                }
            }
            27 -> {
                val view = (target as WebBinding).webView
                // The URL is read before the result is handed over, so the result is paired with
                // the page loaded at that moment.
                val currentUrl = view.getUrl()
                val result = argument as String
                view.handleResult(result, currentUrl)
            }
            28 -> {
                val component = target as JobInfoSchedulerService
                val action = argument as JobParameters
                // Passing false as the reschedule flag of JobService.jobFinished ends the job
                // without asking for it to be run again.
                component.jobFinished(action, false)
            }
            else -> {
                // Every kind outside 0 to 28, negatives included, ends here: the counter's count
                // is passed to the consumer.
                val stat = (target as Counter).count()
                val consumer = argument as Consumer
                consumer.accept(stat)
            }
        }
    }
}
