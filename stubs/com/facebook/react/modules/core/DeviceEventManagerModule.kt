// Stand-in for React Native, which loads this module: react-android needs its Android-only native library.
package com.facebook.react.modules.core

class DeviceEventManagerModule {
    /**
     * Here it is not a JavaScriptModule, as it is in React Native.
     */
    interface RCTDeviceEventEmitter {
        fun emit(eventName: String, data: Any?)
    }
}
