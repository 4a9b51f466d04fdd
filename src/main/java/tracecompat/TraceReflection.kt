/*
 * Holds slots for reflected trace methods and logs failures at verbose level under "Trace".
 * traceTag is a getter, so it reads TRACE_TAG_APP by reflection on every access.
 */
package tracecompat

import android.os.Trace
import android.util.Log
import java.lang.reflect.Method

object TraceReflection {
    var asyncTraceBeginMethod: Method? = null
    var asyncTraceEndMethod: Method? = null
    var traceCounterMethod: Method? = null
    val traceTag: Long get() = Trace::class.java.getField("TRACE_TAG_APP").getLong(null)

    fun onTraceError(methodName: String, e: Exception) {
        Log.v("Trace", "Unable to call $methodName via reflection", e)
    }
}
