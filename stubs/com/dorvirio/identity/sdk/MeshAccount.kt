// Stand-in for the Identity Vault SDK (the maker's own sign-in app, not served). The vault's state lives in the
// SharedPreferences file "identity_vault", key "accounts": a JSON array of {id, email, name, avatar, isActive, token, dpopJkt, expiresIn}.
package com.dorvirio.identity.sdk

data class MeshAccount(val id: String, val email: String, val name: String, val avatarUrl: String?, val isActive: Boolean)
