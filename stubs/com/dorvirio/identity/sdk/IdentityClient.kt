// Stand-in for the Identity Vault SDK (the maker's own sign-in app, not served). The vault's state lives in the
// SharedPreferences file "identity_vault", key "accounts": a JSON array of {id, email, name, avatar, isActive, token, dpopJkt, expiresIn}.
package com.dorvirio.identity.sdk

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONArray
import org.json.JSONObject

data class DelegatedToken(val token: String, val dpopJkt: String?, val expiresInSeconds: Long)

object IdentityClient {
    internal const val ACCOUNTS = "accounts"

    internal fun store(context: Context): SharedPreferences =
        context.getSharedPreferences("identity_vault", Context.MODE_PRIVATE)

    internal fun load(context: Context): JSONArray? = store(context).getString(ACCOUNTS, null)?.let { JSONArray(it) }

    private fun entries(context: Context): List<JSONObject> =
        load(context)?.let { arr -> List(arr.length()) { arr.getJSONObject(it) } } ?: emptyList()

    fun getAccounts(context: Context): List<MeshAccount> = entries(context).map {
        MeshAccount(it.getString("id"), it.optString("email"), it.optString("name"),
            it.optString("avatar").ifEmpty { null }, it.optBoolean("isActive"))
    }

    fun getDelegatedToken(context: Context): DelegatedToken? {
        val active = entries(context).firstOrNull { it.optBoolean("isActive") } ?: return null
        val token = active.optString("token").ifEmpty { return null }
        return DelegatedToken(token, active.optString("dpopJkt").ifEmpty { null }, active.optLong("expiresIn"))
    }

    fun switchActiveAccount(context: Context, accountId: String): Boolean {
        val accounts = entries(context)
        if (accounts.none { it.getString("id") == accountId }) return false
        accounts.forEach { it.put("isActive", it.getString("id") == accountId) }
        store(context).edit().putString(ACCOUNTS, JSONArray(accounts).toString()).apply()
        return true
    }
}
