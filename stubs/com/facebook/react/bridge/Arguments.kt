// Stand-in for React Native, which loads this module: react-android needs its Android-only native library.
package com.facebook.react.bridge

object Arguments {
    /**
     * A plain map here; React Native's WritableMap is an interface, natively backed.
     */
    @JvmStatic fun createMap() = WritableMap()
    @JvmStatic fun createArray() = WritableArray()
}

/** What the module hands to JavaScript, kept in plain collections that the host reads back. */
class WritableMap : LinkedHashMap<String, Any?>() {
    fun putString(key: String, value: String?) { put(key, value) }
    fun putBoolean(key: String, value: Boolean) { put(key, value) }
    fun putDouble(key: String, value: Double) { put(key, value) }
}

class WritableArray : ArrayList<Any?>() {
    fun pushMap(map: WritableMap?) { add(map) }
}
