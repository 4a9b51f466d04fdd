// Stand-in for React Native's ReadableMap, WritableMap, JavaOnlyMap, Arguments and DynamicFromMap.
package com.facebook.react.bridge

enum class ReadableType { Null, Boolean, Number, String, Map, Array }

interface ReadableMap {
    fun isNull(name: String): Boolean
    fun getBoolean(name: String): Boolean
    fun getDouble(name: String): Double
    fun getInt(name: String): Int
    fun getString(name: String): String?
    fun getArray(name: String): List<*>?
    fun getMap(name: String): ReadableMap?
    fun getType(name: String): ReadableType
}

interface WritableMap : ReadableMap {
    fun putString(key: String, value: String?)
}

class JavaOnlyMap(@JvmField val map: HashMap<String, Any?> = HashMap()) : WritableMap {
    override fun isNull(name: String) = map[name] == null
    override fun getBoolean(name: String) = map[name] as Boolean
    override fun getDouble(name: String) = (map[name] as Number).toDouble()
    override fun getInt(name: String) = (map[name] as Number).toInt()
    override fun getString(name: String) = map[name] as String?
    override fun getArray(name: String) = map[name] as List<*>?
    override fun getMap(name: String) = map[name] as ReadableMap?
    override fun getType(name: String) = when (map[name]) {
        // Any unmatched value counts as Array here, while React Native's JavaOnlyMap throws
        // IllegalArgumentException for an unknown type.
        null -> ReadableType.Null
        is Boolean -> ReadableType.Boolean
        is Number -> ReadableType.Number
        is String -> ReadableType.String
        is ReadableMap -> ReadableType.Map
        else -> ReadableType.Array
    }
    override fun putString(key: String, value: String?) { map[key] = value }
}

object Arguments {
    /**
     * Gives a JavaOnlyMap here, while React Native's Arguments.createMap gives a
     * WritableNativeMap.
     */
    fun createMap(): WritableMap = JavaOnlyMap()
}

// Dynamic's readers, in name order: asArray, asBoolean, asDouble, asInt, asMap, asString, getType, isNull.
object DynamicFromMap {
    fun a(map: ReadableMap, name: String): Any? = map.getArray(name)
    fun b(map: ReadableMap, name: String): Any? = map.getBoolean(name)
    fun c(map: ReadableMap, name: String): Any? = map.getDouble(name)
    fun d(map: ReadableMap, name: String): Any? = map.getInt(name)
    fun e(map: ReadableMap, name: String): Any? = map.getMap(name)
    fun f(map: ReadableMap, name: String): Any? = map.getString(name)
    fun g(map: ReadableMap, name: String): Any? = map.getType(name)
    fun h(map: ReadableMap, name: String): Any? = map.isNull(name)
}
