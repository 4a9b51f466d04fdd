/*
 * Forwards to Trace's API 29 async-section and counter methods, reordering the arguments. Begin
 * and end pair up only when they share a name and cookie.
 */
package trace

import android.os.Trace

object TraceApi29 {
    fun beginAsyncSection(cookie: Int, sectionName: String) = Trace.beginAsyncSection(sectionName, cookie)
    fun endAsyncSection(cookie: Int, sectionName: String) = Trace.endAsyncSection(sectionName, cookie)
    fun setCounter(value: Int, counterName: String) = Trace.setCounter(counterName, value.toLong())
}
