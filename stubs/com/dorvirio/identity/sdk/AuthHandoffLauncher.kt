// Stand-in for the Identity Vault SDK (the maker's own sign-in app, not served). The vault's state lives in the
// SharedPreferences file "identity_vault", key "accounts": a JSON array of {id, email, name, avatar, isActive, token, dpopJkt, expiresIn}.
package com.dorvirio.identity.sdk

import android.app.Activity
import android.content.Context
import android.content.Intent

object AuthHandoffLauncher {
    const val ACTION_AUTH_HANDOFF = "com.dorvirio.identity.action.AUTH_HANDOFF"
    const val EXTRA_CLIENT_NAME = "client_name"

    fun isVaultAvailable(context: Context): Boolean = IdentityClient.load(context) != null

    /** Starts the vault's sign-in hand-off for the named client; false when there is no vault. */
    fun launchAuthHandoff(activity: Activity, clientName: String): Boolean {
        if (!isVaultAvailable(activity)) return false
        activity.startActivity(Intent(ACTION_AUTH_HANDOFF).putExtra(EXTRA_CLIENT_NAME, clientName))
        return true
    }
}
