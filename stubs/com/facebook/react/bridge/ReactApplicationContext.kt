// Stand-in for React Native, which loads this module: react-android needs its Android-only native library.
package com.facebook.react.bridge

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter

class ReactApplicationContext(base: Context) : ContextWrapper(base) {
    /** Set by the host, as React Native does when an activity resumes. */
    var currentActivity: Activity? = null

    /** The events that reached JavaScript, in order: event name and data. */
    val emittedEvents = mutableListOf<Pair<String, Any?>>()

    private val emitter = object : RCTDeviceEventEmitter {
        override fun emit(eventName: String, data: Any?) { emittedEvents.add(eventName to data) }
    }

    /**
     * Here only RCTDeviceEventEmitter casts; React Native returns a proxy for any
     * JavaScriptModule.
     */
    fun <T> getJSModule(moduleInterface: Class<T>): T = moduleInterface.cast(emitter)
}
