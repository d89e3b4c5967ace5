// Stand-in for React Native, which loads this module: react-android needs its Android-only native library.
package com.facebook.react.bridge

import android.app.Activity

/**
 * Unlike React Native, it exposes no reactApplicationContext getter to subclasses.
 */
abstract class ReactContextBaseJavaModule(private val reactApplicationContext: ReactApplicationContext) : NativeModule {
    val currentActivity: Activity?
        get() = reactApplicationContext.currentActivity

    open fun onCatalystInstanceDestroy() {}
}
