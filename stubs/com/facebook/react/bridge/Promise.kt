// Stand-in for React Native, which loads this module: react-android needs its Android-only native library.
package com.facebook.react.bridge

interface Promise {
    fun resolve(value: Any?)
    /**
     * React Native's Promise has more reject overloads, such as with a Throwable.
     */
    fun reject(code: String, message: String?)
}

/** Keeps what the module resolved or rejected, for the host side. */
class PromiseImpl : Promise {
    var settled = false
    var value: Any? = null
    var code: String? = null
    var message: String? = null

    override fun resolve(value: Any?) { settled = true; this.value = value }
    override fun reject(code: String, message: String?) { settled = true; this.code = code; this.message = message }
}
