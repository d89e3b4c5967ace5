/*
 * Bridges an identity SDK to React Native JavaScript, exposing account listing, delegated tokens,
 * account switching, interactive auth handoff and intent launching as promise-based methods. A
 * sync observer is registered when the module is built, pushes every account-list change to
 * JavaScript as an event, and is unregistered when the bridge is torn down. getSharedAccounts
 * reads from the SDK first, resolves null if the vault reports itself available, and otherwise
 * reads sibling apps' content providers that share this app's signature. saveSharedAccounts writes
 * the same preference file and keys that AuthContentProvider serves to other apps.
 */
package com.dorvirio.team

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.dorvirio.identity.sdk.AuthHandoffLauncher
import com.dorvirio.identity.sdk.IdentityClient
import com.dorvirio.identity.sdk.MeshAccount
import com.dorvirio.identity.sdk.MeshSyncObserver

import org.json.JSONArray
import org.json.JSONObject

class AuthBridgeModule(private val reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    /**
     * Kept as a field so onCatalystInstanceDestroy can unregister the same observer that init
     * registered.
     */
    private var syncObserver: MeshSyncObserver? = null

    /**
     * Because registration happens at construction, account changes reach JavaScript for the
     * module's whole lifetime until onCatalystInstanceDestroy.
     */
    init {
        syncObserver = MeshSyncObserver(reactContext) { accounts ->
            emitMeshStateChanged(accounts)
        }
        syncObserver?.register()
    }

    override fun getName(): String {
        return "AuthBridge"
    }

    /**
     * Uses the same keys as the account JSON that getSharedAccounts builds, so JavaScript can
     * parse event payloads and query results alike; any failure is swallowed so the observer
     * callback never throws.
     */
    private fun emitMeshStateChanged(accounts: List<MeshAccount>) {
        try {
            val arr = Arguments.createArray()
            accounts.forEach { acc ->
                val map = Arguments.createMap()
                map.putString("id", acc.id)
                map.putString("email", acc.email)
                map.putString("name", acc.name)
                map.putString("avatar", acc.avatarUrl)
                map.putBoolean("isActive", acc.isActive)
                arr.pushMap(map)
            }
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                .emit("onIdentityMeshStateChanged", arr)
        } catch (e: Exception) {
        }
    }

    @ReactMethod
    fun getSharedAccounts(promise: Promise) {
        try {
            val accounts = IdentityClient.getAccounts(reactContext)
            if (accounts.isNotEmpty()) {
                // Return the account list together with the active account (first one if none is active)
                val accountsArr = JSONArray()
                // The loop overwrites this on every active account, so the last active one wins:
                // with A(active), B, C(active), activeId is C; with none active, the first account
                // is used.
                var activeAcc: MeshAccount? = null
                accounts.forEach { acc ->
                    val obj = JSONObject()
                    obj.put("id", acc.id)
                    obj.put("email", acc.email)
                    obj.put("name", acc.name)
                    obj.put("avatar", acc.avatarUrl)
                    obj.put("isActive", acc.isActive)
                    accountsArr.put(obj)
                    if (acc.isActive) {
                        activeAcc = acc
                    }
                }
                if (activeAcc == null) {
                    activeAcc = accounts[0]
                }

                // A null token response still resolves the map, with a null "token" entry.
                val tokenResp = IdentityClient.getDelegatedToken(reactContext)
                val map = Arguments.createMap()
                map.putString("accounts", accountsArr.toString())
                map.putString("token", tokenResp?.token)
                map.putString("activeId", activeAcc?.id)
                promise.resolve(map)
                return
            }

            // Vault available but no accounts: resolve with nothing
            if (AuthHandoffLauncher.isVaultAvailable(reactContext)) {
                promise.resolve(null)
                return
            }

            // Fallback: query the shared auth providers of the sibling apps
            val urisToTry = listOf(
                "content://com.dorvirio.tzinbox.auth/accounts",
                "content://com.dorvirio.tzauthenticator.auth/accounts",
                "content://com.dorvirio.tznotes.auth/accounts",
                "content://com.dorvirio.tzmessages.auth/accounts"
            )

            // Providers are tried in list order and the first one returning a usable accounts row
            // wins; a missing provider makes resolveContentProvider return null and the loop moves
            // on.
            for (uriStr in urisToTry) {
                try {
                    val uri = Uri.parse(uriStr)
                    val pm = reactContext.packageManager
                    val providerPkg = pm.resolveContentProvider(uri.authority!!, 0)?.packageName ?: continue
                    // Providers from packages not signed with the same certificate as this app are
                    // skipped before any query.
                    if (pm.checkSignatures(reactContext.packageName, providerPkg) != PackageManager.SIGNATURE_MATCH) continue
                    val cursor: Cursor? = reactContext.contentResolver.query(uri, null, null, null, null)
                    if (cursor?.moveToFirst() == true) {
                        val json = cursor.getString(0)
                        // Column 0 holds the accounts JSON and the optional column 1 the token,
                        // the same order AuthContentProvider's cursor uses.
                        val token = if (cursor.columnCount > 1) cursor.getString(1) else null
                        cursor.close()
                        // A blank or "[]" (after trimming) result counts as no accounts, so the
                        // next provider is tried.
                        if (!json.isNullOrEmpty() && json.trim() != "[]") {
                            val map = Arguments.createMap()
                            map.putString("accounts", json)
                            map.putString("token", token)
                            promise.resolve(map)
                            return
                        }
                    }
                    cursor?.close()
                } catch (e: Exception) {
                }
            }
            // Every failure path resolves null rather than rejecting, so JavaScript sees only a
            // map or null.
            promise.resolve(null)
        } catch (e: Exception) {
            promise.resolve(null)
        }
    }

    @ReactMethod
    fun switchActiveAccount(targetAccountId: String, promise: Promise) {
        // Resolves whatever the SDK returns; this method has no reject path.
        val success = IdentityClient.switchActiveAccount(reactContext, targetAccountId)
        promise.resolve(success)
    }

    @ReactMethod
    fun requestDelegatedToken(promise: Promise) {
        val tokenResp = IdentityClient.getDelegatedToken(reactContext)
        if (tokenResp != null) {
            val map = Arguments.createMap()
            map.putString("token", tokenResp.token)
            map.putString("dpopJkt", tokenResp.dpopJkt)
            // Bridge maps offer putInt and putDouble but no long setter, so the expiry is sent as
            // a double.
            map.putDouble("expiresIn", tokenResp.expiresInSeconds.toDouble())
            promise.resolve(map)
        } else {
            promise.reject("TOKEN_ERROR", "Failed to retrieve delegated token from Identity Vault")
        }
    }

    @ReactMethod
    fun launchInteractiveAuth(promise: Promise) {
        // An interactive handoff needs a foreground activity; without one the promise is rejected
        // instead of launching from the application context.
        val activity = currentActivity
        if (activity != null) {
            val success = AuthHandoffLauncher.launchAuthHandoff(activity, "TZTeam")
            promise.resolve(success)
        } else {
            promise.reject("ACTIVITY_NULL", "Current activity is null")
        }
    }

    /**
     * Fire-and-forget: there is no promise, and failures are only printed. Passing a null token
     * makes putString remove the "user_token" key.
     */
    @ReactMethod
    fun saveSharedAccounts(accountsJson: String, activeToken: String?) {
        try {
            val prefs: SharedPreferences = reactContext.getSharedPreferences("dorvirio_shared_auth", Context.MODE_PRIVATE)
            prefs.edit()
                .putString("stored_accounts", accountsJson)
                .putString("user_token", activeToken)
                .apply()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @ReactMethod
    fun openSecureUri(url: String, targetPackage: String?, promise: Promise) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // Required because startActivity is called on an application context rather than an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // With a package set, only that app may handle the URI; if it has no matching
            // activity, startActivity throws and the promise resolves false.
            if (!targetPackage.isNullOrEmpty()) {
                intent.setPackage(targetPackage)
            }
            reactContext.startActivity(intent)
            promise.resolve(true)
        } catch (e: Exception) {
            promise.resolve(false)
        }
    }

    override fun onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy()
        // Stops the observer from emitting events into a bridge that no longer exists.
        syncObserver?.unregister()
    }
}
