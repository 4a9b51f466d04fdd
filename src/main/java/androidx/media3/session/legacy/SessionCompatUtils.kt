/*
 * Groups static helpers under an abstract StateListener base for logging, byte comparison, Bundle
 * unparcelling, reading image sizes from stream headers, walking and deleting file trees,
 * version-dependent tracing and edge effects, touch centroids, error matching, and slicing a
 * SampleTimeline into SampleRange callbacks. Most helpers stand alone and keep no state of their
 * own. The logging calls read the shared logLevel and logThreadName fields on every call. The
 * pre-29 tracing paths store reflected Trace methods in TraceReflection after first use.
 * emitWindow works out a start index and then calls emitSegment per index, so ranges reach the
 * RangeConsumer in the order they are emitted.
 */
package androidx.media3.session.legacy

import lifecycle.StateListener

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.BadParcelableException
import android.os.Build
import android.os.Bundle
import android.os.Trace
import android.util.Log
import android.view.MotionEvent
import android.widget.EdgeEffect

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap

import java.io.File
import java.io.InputStream

import tracecompat.TraceReflection
import drawables.DrawableTinting
import trace.TraceApi29
import files.FileVisitor
import util.RangeConsumer
import util.DeviceInfo
import timeline.SampleRange
import timeline.SampleTimeline
import timeline.SeekPosition
import events.MediaEvent

/**
 * onEnter and onExit are no-ops, so a subclass only has to implement setActive to satisfy
 * StateListener.
 */
abstract class SessionCompatUtils : StateListener {
    abstract fun setActive(active: Boolean)

    override fun onEnter() {
        // Intentionally empty.
    }

    override fun onExit() {
        // Intentionally empty.
    }

    companion object {
        /**
         * Compared against the android.util.Log priority constants, so a message logs only when
         * its priority is at or above this value; with the default WARN, logDebug writes nothing.
         */
        @JvmField
        var logLevel: Int = Log.WARN
        /**
         * When true, every message from the log helpers is prefixed with the calling thread's name
         * in square brackets.
         */
        @JvmField
        var logThreadName: Boolean = true

        @JvmStatic
        fun logDebug(tag: String, msg: String) {
            // Every tag gets the "RNV" prefix, so "Player" is written as "RNVPlayer".
            if (logLevel <= Log.DEBUG) {
                Log.d("RNV" + tag, formatLogMessage(msg)!!)
            }
        }

        @JvmStatic
        fun logWarning(tag: String, msg: String) {
            // Setting logLevel to Log.ERROR silences this call and leaves only logError active.
            if (logLevel <= Log.WARN) {
                Log.w("RNV" + tag, formatLogMessage(msg)!!)
            }
        }

        @JvmStatic
        fun logError(tag: String, msg: String) {
            if (logLevel <= Log.ERROR) {
                Log.e("RNV" + tag, formatLogMessage(msg)!!)
            }
        }

        @JvmStatic
        fun formatLogMessage(msg: String?): String? {
            // For a thread named "main" and msg "ready", this returns "[main] ready"; a null msg
            // with the flag off comes back as null.
            return if (logThreadName) ("[" + Thread.currentThread().getName() + "] " + msg) else msg
        }

        @JvmStatic
        fun bytesToString(data: ByteArray?): String {
            val sb = StringBuilder()
            // Each byte becomes exactly one char, so the result's length equals the array's
            // length.
            for (byte in data!!) {
                sb.append(byte.toChar())
            }
            return sb.toString()
        }

        @JvmStatic
        fun matchesBytes(item: String, data: ByteArray): Boolean {
            // A length mismatch fails before any byte is read, so an empty string matches only an
            // empty array.
            if (data.size != item.length) {
                return false
            }
            for (i in data.indices) {
                // Each char code is narrowed to a byte before comparing, so "ab" matches the bytes
                // 97, 98.
                if (item[i].code.toByte() != data[i]) {
                    return false
                }
            }
            return true
        }

        @JvmStatic
        fun createMessageMap(message: String?): WritableMap {
            val errorMap = Arguments.createMap()
            errorMap.putString("message", message)
            return errorMap
        }

        @JvmStatic
        fun unparcelBundle(bundle: Bundle?): Bundle? {
            if (bundle == null) {
                return null
            }
            val loader: ClassLoader = SessionCompatUtils::class.java.getClassLoader()
            // The class loader is set before the first access so that parcelled values are
            // resolved against this class's loader.
            bundle.setClassLoader(loader)
            try {
                // isEmpty forces the lazily parcelled Bundle to unpack, which surfaces a
                // BadParcelableException here; in that case null is returned instead of a
                // half-read Bundle.
                bundle.isEmpty()
                return bundle
            } catch (e: BadParcelableException) {
                Log.e("MediaSessionCompat", "Could not unparcel the data.")
                return null
            }
        }

        @JvmStatic
        fun skipHeader(stream: InputStream) {
            // Exactly four bytes are consumed and their values are ignored, which positions the
            // stream for the signature read in readVp8lSize.
            stream.read()
            stream.read()
            stream.read()
            stream.read()
        }

        @JvmStatic
        fun readVp8lSize(stream: InputStream): Pair<Int, Int>? {
            skipHeader(stream)

            val sig = stream.read()
            // Any byte other than 0x2f at this position yields null, and no size bytes are read.
            if (sig != 0x2f) return null

            val b0 = stream.read() and 0xFF
            val b1 = stream.read()
            val b2 = stream.read() and 0xFF
            val b3 = stream.read()

            // Width takes 14 bits, b0 plus the low 6 bits of b1, then adds 1; with b0=0x3F and
            // b1=0x40, width is 1 + 0x3F = 64.
            val width = 1 + (((b1 and 0x3F) shl 8) or b0)
            // Height is built from the top 2 bits of b1, b2 shifted by 2 and the low 4 bits of b3
            // shifted by 10, then adds 1; with b1=0x40, b2=0x0F and b3=0 this gives 1 + (60 | 1) =
            // 62.
            val height = 1 + (((b3 and 0x0F) shl 10) or (b2 shl 2) or ((b1 and 0xC0) shr 6))

            return width to height
        }

        @JvmStatic
        fun readVp8Size(stream: InputStream): Pair<Int, Int>? {
            // Seven bytes are skipped to reach the three-byte marker checked next.
            stream.skip(7)

            val b0 = stream.read() and 0xFF
            val b1 = stream.read() and 0xFF
            val b2 = stream.read() and 0xFF
            if (b0 != 0x9D || b1 != 0x01 || b2 != 0x2A) return null

            // Width and height are each 16-bit little-endian values, so the bytes 0x80, 0x02 give
            // 640.
            val w = (stream.read() and 0xFF) or ((stream.read() and 0xFF) shl 8)
            val h = (stream.read() and 0xFF) or ((stream.read() and 0xFF) shl 8)

            return w to h
        }

        @JvmStatic
        fun getDataStoreFile(context: Context, fileName: String): File =
            File(
                context.applicationContext.filesDir,
                "datastore/$fileName",
            )

        @JvmStatic
        fun deleteRecursively(file: File): Boolean {
            if (file.isDirectory) {
                // Children are removed first because a directory can only be deleted once it is
                // empty; a null listFiles result skips this step.
                file.listFiles()?.forEach { deleteRecursively(it) }
            }
            // Only the top-level delete decides the return value, so a failed child delete shows
            // up only as this final delete failing.
            return file.delete()
        }

        @JvmStatic
        fun walkFiles(
            file: File,
            visitor: FileVisitor,
        ) {
            // enterDirectory is called even when file is not a directory, in which case listFiles
            // returns null and only enter and exit are reported.
            visitor.enterDirectory(file)

            // Traversal is depth-first: a subdirectory's whole subtree, including its own enter
            // and exit calls, finishes before the next sibling is visited.
            file.listFiles()?.forEach { child ->
                if (child.isDirectory) {
                    walkFiles(child, visitor)
                } else {
                    visitor.visitFile(child)
                }
            }

            visitor.exitDirectory(file)
        }

        @JvmStatic
        fun beginTrace(sectionName: String) {
            // Android requires this section to be closed by Trace.endSection on the same thread.
            Trace.beginSection(sectionName)
        }

        @JvmStatic
        fun beginAsyncTrace(cookie: Int, sectionName: String) {
            // Async sections are matched by sectionName and cookie, so endAsyncTrace must receive
            // the same pair.
            if (Build.VERSION.SDK_INT >= 29) {
                TraceApi29.beginAsyncSection(cookie, sectionName)
            } else {
                // Below API 29 the hidden Trace method is called through reflection.
                try {
                    // The Method lookup runs only while the cached field is null, so later calls
                    // reuse it; the (long, String, int) signature must match the argument order
                    // passed to invoke.
                    if (TraceReflection.asyncTraceBeginMethod == null) {
                        TraceReflection.asyncTraceBeginMethod = Trace::class.java.getMethod(
                            "asyncTraceBegin",
                            Long::class.javaPrimitiveType,
                            String::class.java,
                            Int::class.javaPrimitiveType,
                        )
                    }
                    // A null receiver is passed because the reflected method is static; traceTag
                    // supplies the long argument.
                    TraceReflection.asyncTraceBeginMethod!!.invoke(null, TraceReflection.traceTag, sectionName, cookie)
                } catch (e: Exception) {
                    // A failed lookup or invoke is passed to onTraceError with the method name,
                    // and nothing is thrown to the caller.
                    TraceReflection.onTraceError("asyncTraceBegin", e)
                }
            }
        }

        @JvmStatic
        fun endAsyncTrace(cookie: Int, sectionName: String) {
            if (Build.VERSION.SDK_INT >= 29) {
                TraceApi29.endAsyncSection(cookie, sectionName)
            } else {
                // Below API 29 the hidden Trace method is called through reflection.
                try {
                    if (TraceReflection.asyncTraceEndMethod == null) {
                        TraceReflection.asyncTraceEndMethod = Trace::class.java.getMethod(
                            "asyncTraceEnd",
                            Long::class.javaPrimitiveType,
                            String::class.java,
                            Int::class.javaPrimitiveType,
                        )
                    }
                    // Uses the same cached-lookup pattern as beginAsyncTrace, but with its own
                    // cached field.
                    TraceReflection.asyncTraceEndMethod!!.invoke(null, TraceReflection.traceTag, sectionName, cookie)
                } catch (e: Exception) {
                    TraceReflection.onTraceError("asyncTraceEnd", e)
                }
            }
        }

        @JvmStatic
        fun traceCounter(value: Int, counterName: String) {
            if (Build.VERSION.SDK_INT >= 29) {
                TraceApi29.setCounter(value, counterName)
            } else {
                // Below API 29 the hidden Trace method is called through reflection.
                try {
                    if (TraceReflection.traceCounterMethod == null) {
                        TraceReflection.traceCounterMethod = Trace::class.java.getMethod(
                            "traceCounter",
                            Long::class.javaPrimitiveType,
                            String::class.java,
                            Int::class.javaPrimitiveType,
                        )
                    }
                    // The reflected method takes the counter name before the value, the reverse of
                    // this function's parameter order.
                    TraceReflection.traceCounterMethod!!.invoke(null, TraceReflection.traceTag, counterName, value)
                } catch (e: Exception) {
                    TraceReflection.onTraceError("traceCounter", e)
                }
            }
        }

        @JvmStatic
        fun getEdgeDistance(effect: EdgeEffect): Float {
            // Below API 31 this always reports 0.
            if (Build.VERSION.SDK_INT >= 31) {
                return androidx.core.widget.e_2.b(effect)
            }
            return 0f
        }

        @JvmStatic
        fun onPullDistance(effect: EdgeEffect, deltaDistance: Float, offset: Float): Float {
            if (Build.VERSION.SDK_INT >= 31) {
                return androidx.core.widget.e_2.c(effect, deltaDistance, offset)
            }
            // Below API 31, deltaDistance is returned unchanged after d_2.a is called, rather than
            // any value computed from the effect.
            androidx.core.widget.d_2.a(effect, deltaDistance, offset)
            return deltaDistance
        }

        /**
         * Sets the tint color of a Drawable.
         *
         * @param drawable the drawable to tint
         * @param tint the tint color
         */
        @JvmStatic
        fun setDrawableTint(drawable: Drawable, tint: Int) {
            DrawableTinting.setTint(drawable, tint)
        }

        @JvmStatic
        fun getCentroidX(event: MotionEvent, skipIndex: Boolean): Float {
            var sum = 0f
            var count = 0
            // During ACTION_POINTER_UP, actionIndex is the pointer being lifted, so it is left
            // out; for every other action, -1 matches no index.
            val skip = if (event.actionMasked == MotionEvent.ACTION_POINTER_UP)
                event.actionIndex
            else -1

            if (skipIndex) {
                // With pointers at x=10, 20, 60 and pointer 2 lifting, the average is (10 + 20) /
                // 2 = 15.
                for (i in 0 until event.pointerCount) {
                    if (i != skip) {
                        sum += event.getX(i)
                        count++
                    }
                }
                return sum / count
            } else {
                val last = event.pointerCount - 1
                // Without averaging, the last pointer's X is used; if that pointer is lifting, the
                // one before it is used, so with 3 pointers and actionIndex 2 index 1 is read.
                val index = if (last == skip) last - 1 else last
                return event.getX(index)
            }
        }

        @JvmStatic
        fun getCentroidY(event: MotionEvent, skipIndex: Boolean): Float {
            var sum = 0f
            var count = 0
            // Mirrors getCentroidX on the Y axis, with the same rule for leaving out the lifting
            // pointer.
            val skip = if (event.actionMasked == MotionEvent.ACTION_POINTER_UP)
                event.actionIndex
            else -1

            if (skipIndex) {
                for (i in 0 until event.pointerCount) {
                    if (i != skip) {
                        sum += event.getY(i)
                        count++
                    }
                }
                return sum / count
            } else {
                val last = event.pointerCount - 1
                val index = if (last == skip) last - 1 else last
                return event.getY(index)
            }
        }

        @JvmStatic
        fun isNotProvisionedError(throwable: Throwable): Boolean {
            // Matches only when sdkInt is exactly 34 and the throwable is a NoSuchMethodError with
            // a message; on any other SDK level this returns false even if the text would match.
            if (DeviceInfo.sdkInt == 34 && (throwable is NoSuchMethodError) && throwable.message != null
            ) {
                return throwable.message!!.contains("Landroid/media/NotProvisionedException;.<init>(")
            }
            return false
        }

        @JvmStatic
        fun isResourceBusyError(throwable: Throwable): Boolean {
            // Uses the same SDK-34 and NoSuchMethodError gate as isNotProvisionedError, but checks
            // for a different constructor descriptor.
            if (DeviceInfo.sdkInt == 34 && (throwable is NoSuchMethodError) && throwable.message != null
            ) {
                return throwable.message!!
                    .contains("Landroid/media/ResourceBusyException;.<init>(")
            }
            return false
        }

        /**
         * Pairs the event name with a map holding the event's registration name.
         *
         * @param event The MediaEvent to extract data from.
         * @return A Pair containing the event name and event data.
         */
        @JvmStatic
        fun buildEventPair(event: MediaEvent): Pair<String?, HashMap<String?, String?>?> {
            // A new single-entry map is built on each call, so callers can change it without
            // affecting other results.
            val value: HashMap<String?, String?> = hashMapOf(
                "registrationName" to event.getRegistrationName()
            )
            return Pair<String?, HashMap<String?, String?>?>(event.getEventName(), value)
        }

        /**
         * Emits a range for the specified segment, lasting until the next segment time.
         * A non-empty last segment has no end time and is rejected.
         */
        @JvmStatic
        fun emitSegment(
            timeline: SampleTimeline,
            segmentIndex: Int,
            rangeConsumer: RangeConsumer
        ) {
            val segmentUs: Long = timeline.getTime(segmentIndex)
            val segmentSchemes =
                timeline.getItems(segmentUs)
            // An empty item set returns before the last-index check, so an empty final segment is
            // skipped quietly and does not throw.
            if (segmentSchemes.isEmpty()) {
                return
            }
            if (segmentIndex == timeline.getCount() - 1) {
                throw IllegalStateException()
            }

            val nextSegmentUs: Long = timeline.getTime(segmentIndex + 1)
            // With segment times 0, 1000 and 2500, index 1 emits the range start 1000 with
            // duration 1500.
            val durationUs: Long = nextSegmentUs - segmentUs
            // Equal or decreasing neighbouring times give no range.
            if (durationUs <= 0) {
                return  // No valid period to emit.
            }

            rangeConsumer.accept(SampleRange(segmentSchemes, segmentUs, durationUs))
        }

        /**
         * Emits [SampleRange] tuples for the segments starting at the window position,
         * and optionally for the segments before it.
         */
        @JvmStatic
        @Suppress("NAME_SHADOWING")
        fun emitWindow(
            timeline: SampleTimeline,
            position: SeekPosition,
            rangeConsumer: RangeConsumer
        ) {
            var segmentIndex: Int
            val windowStartUs = position.startTime
            // -9223372036854775807L marks an unset start time.
            if (windowStartUs == -9223372036854775807L) {
                segmentIndex = 0
            } else {
                // Use the start of the segment if windowPositionUs is exactly a segment time.
                segmentIndex = timeline.nextTimeIndex(windowStartUs)
                // A result of -1 is mapped to getCount(), so the segment loop below runs zero
                // times.
                if (segmentIndex == -1) {
                    segmentIndex = timeline.getCount()
                }
                // If the previous segment begins exactly at windowStartUs, stepping back makes
                // that segment the first one emitted, so it is not lost.
                if (segmentIndex > 0
                    && timeline.getTime(segmentIndex - 1) == windowStartUs
                ) {
                    segmentIndex = segmentIndex - 1
                }
            }

            // Emit a period for the first segment if it starts before windowPositionUs.
            var emittedFirstSegmentPeriod = false
            // The partial leading range uses the items found at windowStartUs and runs up to the
            // time of segmentIndex; with times 0, 1000, 2000, start 1500 and segmentIndex 2, it
            // emits start 1500 with duration 500.
            if (windowStartUs != -9223372036854775807L && segmentIndex < timeline.getCount()) {
                val segmentUs: Long = timeline.getTime(segmentIndex)
                val schemes =
                    timeline.getItems(windowStartUs)
                if (!schemes.isEmpty() && position.startTime < segmentUs) {
                    rangeConsumer.accept(
                        SampleRange(
                            schemes,
                            position.startTime,
                            segmentUs - position.startTime
                        )
                    )
                    emittedFirstSegmentPeriod = true
                }
            }

            // Emit all segments from segmentIndex to the end of the timeline.
            for (i in segmentIndex..<timeline.getCount()) {
                emitSegment(timeline, i, rangeConsumer)
            }

            // If requested, also emit the segments before segmentIndex.
            if (position.includeEarlier) {
                val segmentIndexEnd = segmentIndex
                // When the partial range was emitted, the segment before segmentIndex is held back
                // here and emitted below, cut off at windowStartUs.
                val offset = if (emittedFirstSegmentPeriod) 1 else 0
                // This val shadows the outer segmentIndex, which is why NAME_SHADOWING is
                // suppressed; from here on it names the held-back segment.
                val segmentIndex = segmentIndexEnd - offset
                for (i in 0..<segmentIndex) {
                    emitSegment(timeline, i, rangeConsumer)
                }
                if (emittedFirstSegmentPeriod) {
                    // Continuing the 1500 example: segment 0 is emitted as (0, 1000), then this
                    // emits the range start 1000 with duration 500, ending at windowStartUs.
                    rangeConsumer.accept(
                        SampleRange(
                            timeline.getItems(windowStartUs),
                            timeline.getTime(segmentIndex),
                            windowStartUs - timeline.getTime(segmentIndex)
                        )
                    )
                }
            }
        }
    }
}
