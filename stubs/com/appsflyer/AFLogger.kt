// Stand-in for AppsFlyer's AFLogger.
package com.appsflyer

object AFLogger {
    @Suppress("UNCHECKED_CAST")
    fun b(block: Function1<*, *>) { (block as (Any?) -> Any?)(this) }
}
