/*
 * Checks each AuthBridge method against the vault's SharedPreferences store, the sibling providers
 * and the events recorded by the React context. Every test gets a new instance, so it has a fresh
 * context and module. Vault content comes only from Host.setUpVault or from its absence.
 */
package com.dorvirio.team

import android.app.Activity
import android.content.Intent
import android.content.pm.ProviderInfo
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.WritableMap
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AuthBridgeTest {
    private val reactContext = ReactApplicationContext(Host.app)
    private val authBridge = Host.authBridge(reactContext)

    /**
     * Fails unless the promise settled during the call. A resolved null comes back as a null map,
     * which the no-accounts cases expect.
     */
    private fun sharedAccounts() = Host.call { authBridge.getSharedAccounts(it) }.also { assertTrue(it.settled) }.value as WritableMap?

    @Test
    fun getSharedAccountsGivesTheVaultsAccountsTokenAndActiveId() {
        Host.setUpVault(Host.TWO_ACCOUNTS)
        val result = sharedAccounts()!!
        val accounts = JSONArray(result["accounts"] as String)
        assertEquals(listOf("u1", "u2"), List(accounts.length()) { accounts.getJSONObject(it).getString("id") })
        assertEquals("https://a/2.png", accounts.getJSONObject(1).getString("avatar"))
        assertEquals("t2", result["token"])
        assertEquals("u2", result["activeId"])
    }

    @Test
    fun getSharedAccountsTakesTheFirstAccountWhenNoneIsActive() {
        // The only true in the fixture is u2's isActive. With it replaced, no account is active
        // and activeId falls back to the first entry, u1.
        Host.setUpVault(Host.TWO_ACCOUNTS.replace("true", "false"))
        assertEquals("u1", sharedAccounts()!!["activeId"])
    }

    /**
     * Installs tznotes signed with siblingCert, whose default 0a0b matches the app's default
     * certificate. It then publishes an AuthContentProvider under that package's authority and
     * saves one account while calling as tznotes. Last, it makes the app itself the caller again.
     */
    private fun siblingHasAccounts(siblingCert: String = "0a0b") {
        Host.callAsApp("com.dorvirio.tznotes", callerCert = siblingCert)
        val sibling = shadowOf(Host.app.packageManager).getInternalMutablePackageInfo("com.dorvirio.tznotes")
        val provider = ProviderInfo().apply { authority = "com.dorvirio.tznotes.auth"; packageName = sibling.packageName; applicationInfo = sibling.applicationInfo }
        sibling.providers = arrayOf(provider)
        Robolectric.buildContentProvider(AuthContentProvider::class.java).create(provider)
        authBridge.saveSharedAccounts("""[{"id":"s1"}]""", "sibling-token")
        Host.callAsApp(Host.app.packageName)
    }

    @Test
    fun getSharedAccountsGivesNullForAnEmptyVaultWithoutAskingSiblings() {
        // The sibling holds an account, so a null result shows that an empty vault array still
        // counts as a vault and the siblings are not asked.
        siblingHasAccounts()
        Host.setUpVault("[]")
        assertNull(sharedAccounts())
    }

    @Test
    fun getSharedAccountsAsksTheSiblingAppsWithoutAVault() {
        assertNull(sharedAccounts())
        siblingHasAccounts()
        val result = sharedAccounts()!!
        assertEquals("""[{"id":"s1"}]""", result["accounts"])
        assertEquals("sibling-token", result["token"])
    }

    @Test
    fun getSharedAccountsIgnoresAProviderNotSignedLikeTheApp() {
        // 0c0d differs from the app's 0a0b, so the sibling's row must be ignored.
        siblingHasAccounts(siblingCert = "0c0d")
        assertNull(sharedAccounts())
    }

    @Test
    fun switchActiveAccountMovesTheVaultsActiveAccount() {
        Host.setUpVault(Host.TWO_ACCOUNTS)
        assertEquals(true, Host.call { authBridge.switchActiveAccount("u1", it) }.value)
        assertEquals("u1", sharedAccounts()!!["activeId"])
        assertEquals(false, Host.call { authBridge.switchActiveAccount("nobody", it) }.value)
        assertEquals("u1", sharedAccounts()!!["activeId"])
    }

    @Test
    fun requestDelegatedTokenGivesTheActiveAccountsToken() {
        Host.setUpVault(Host.TWO_ACCOUNTS)
        val token = Host.call { authBridge.requestDelegatedToken(it) }.value as WritableMap
        // expiresIn is expected as the Double 900.0, because map equality would fail against an
        // Int 900.
        assertEquals(mapOf("token" to "t2", "dpopJkt" to "jkt2", "expiresIn" to 900.0), token)
        // An empty token makes the vault give no delegated token, and the call must then reject
        // with TOKEN_ERROR.
        Host.setUpVault(Host.TWO_ACCOUNTS.replace("\"t2\"", "\"\""))
        assertEquals("TOKEN_ERROR", Host.call { authBridge.requestDelegatedToken(it) }.code)
    }

    @Test
    fun launchInteractiveAuthHandsOffFromTheCurrentActivity() {
        Host.setUpVault(Host.TWO_ACCOUNTS)
        assertEquals("ACTIVITY_NULL", Host.call { authBridge.launchInteractiveAuth(it) }.code)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        reactContext.currentActivity = activity
        assertEquals(true, Host.call { authBridge.launchInteractiveAuth(it) }.value)
        assertEquals("TZTeam", shadowOf(activity).nextStartedActivity.getStringExtra("client_name"))
    }

    @Test
    fun openSecureUriOpensTheUrlInTheTargetPackage() {
        // By default Robolectric does not check that some activity resolves the intent, so the
        // start succeeds and is recorded.
        assertEquals(true, Host.call { authBridge.openSecureUri("https://team.dorvirio.com/x", "com.dorvirio.tznotes", it) }.value)
        val intent = shadowOf(Host.app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://team.dorvirio.com/x", intent.dataString)
        assertEquals("com.dorvirio.tznotes", intent.`package`)
        // With checks on, Robolectric throws ActivityNotFoundException for an intent that nothing
        // resolves. The call is expected to resolve false instead.
        shadowOf(Host.app).checkActivities(true)
        assertEquals(false, Host.call { authBridge.openSecureUri("https://team.dorvirio.com/x", null, it) }.value)
    }

    @Test
    fun vaultChangesReachJavaScriptUntilTheModuleIsDestroyed() {
        Host.setUpVault(Host.TWO_ACCOUNTS)
        // One vault write must yield exactly one event, which lists every account's id and
        // isActive in vault order.
        val (name, data) = reactContext.emittedEvents.single()
        assertEquals("onIdentityMeshStateChanged", name)
        assertEquals(listOf("u1" to false, "u2" to true), (data as List<*>).map { (it as Map<*, *>)["id"] to it["isActive"] })
        authBridge.onCatalystInstanceDestroy()
        // After onCatalystInstanceDestroy, a further vault write must add no event.
        Host.setUpVault("[]")
        assertEquals(1, reactContext.emittedEvents.size)
    }
}
