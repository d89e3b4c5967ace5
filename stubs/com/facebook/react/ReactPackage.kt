// Stand-in for React Native, which loads this module: react-android needs its Android-only native library.
package com.facebook.react

import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext

/**
 * React Native's ReactPackage also declares createViewManagers.
 */
interface ReactPackage {
    fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule>
}
