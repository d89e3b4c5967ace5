// Stand-in for the Identity Vault SDK (the maker's own sign-in app, not served). The vault's state lives in the
// SharedPreferences file "identity_vault", key "accounts": a JSON array of {id, email, name, avatar, isActive, token, dpopJkt, expiresIn}.
package com.dorvirio.identity.sdk

import android.content.Context
import android.content.SharedPreferences

/** Calls back with the vault's accounts on each change of them, between register and unregister. */
class MeshSyncObserver(private val context: Context, private val onAccountsChanged: (List<MeshAccount>) -> Unit) {
    // Kept here: SharedPreferences holds its listeners weakly.
    private val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        if (key == IdentityClient.ACCOUNTS) onAccountsChanged(IdentityClient.getAccounts(context))
    }

    fun register() = IdentityClient.store(context).registerOnSharedPreferenceChangeListener(listener)

    fun unregister() = IdentityClient.store(context).unregisterOnSharedPreferenceChangeListener(listener)
}
