/*
 * Walks AuthBridge through each bridge method on a two-account vault and prints how each promise
 * settled. It then prints the events sent to JavaScript and the provider rows a sibling sees.
 * Order matters: the token is requested before switching to u1, so it is still u2's.
 */
package com.dorvirio.team

import android.app.Activity
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReactApplicationContext
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Runs AuthBridge as the app's JavaScript would, and prints what each call gave. Not a test: it asserts nothing. */
@RunWith(RobolectricTestRunner::class)
class AuthBridgeExample {
    /**
     * A set code means rejected. Otherwise it prints as resolved, even for a promise that never
     * settled, whose value is still null.
     */
    private fun show(call: String, p: PromiseImpl) =
        println(if (p.code != null) "$call rejected ${p.code}: ${p.message}" else "$call resolved ${p.value}")

    @Test
    fun run() {
        Host.setUpVault(Host.TWO_ACCOUNTS)
        val reactContext = ReactApplicationContext(Host.app)
        val authBridge = Host.authBridge(reactContext)

        show("getSharedAccounts", Host.call { authBridge.getSharedAccounts(it) })
        show("requestDelegatedToken", Host.call { authBridge.requestDelegatedToken(it) })
        show("switchActiveAccount(u1)", Host.call { authBridge.switchActiveAccount("u1", it) })
        show("launchInteractiveAuth", Host.call { authBridge.launchInteractiveAuth(it) })
        // A resumed Robolectric activity is attached between the two launchInteractiveAuth calls,
        // so both the no-activity case and the started case show.
        reactContext.currentActivity = Robolectric.buildActivity(Activity::class.java).setup().get()
        show("launchInteractiveAuth", Host.call { authBridge.launchInteractiveAuth(it) })
        show("openSecureUri", Host.call { authBridge.openSecureUri("https://team.dorvirio.com", null, it) })
        authBridge.saveSharedAccounts("""[{"id":"u1","email":"ana@dorvirio.com"}]""", "t1")
        reactContext.emittedEvents.forEach { (name, data) -> println("event $name: $data") }

        // Provider queries now come from the tzinbox package, which is signed with the app's
        // certificate by default.
        Host.callAsApp("com.dorvirio.tzinbox")
        Host.queryProvider().use { c ->
            while (c.moveToNext()) println("sibling reads ${c.columnNames.toList()}: ${c.getString(0)}, ${c.getString(1)}")
        }
    }
}
