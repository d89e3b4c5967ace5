/*
 * Hands React Native a single native module, an AuthBridgeModule on the given context;
 * Host.authBridge takes exactly that one entry.
 */
package com.dorvirio.team

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext

/** Registers the AuthBridge native module with React Native. */
class AuthBridgePackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        return listOf(AuthBridgeModule(reactContext))
    }
}
