/*
 * Stands in for the host around AuthBridge. It writes the vault's SharedPreferences state, builds
 * the module through AuthBridgePackage and records promise results. It also sets who calls the
 * provider, through Robolectric's package manager and the Binder calling uid. queryProvider
 * answers as the caller that callAsApp set last.
 */
package com.dorvirio.team

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.content.pm.SigningInfo
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReactApplicationContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBinder
import org.robolectric.shadows.ShadowSigningInfo

/** The host's part around AuthBridge: React Native, the Identity Vault's store and the sibling apps. */
object Host {
    /**
     * u2 is the active account, so a delegated token request yields t2, jkt2 and 900 seconds.
     */
    const val TWO_ACCOUNTS = """[
        {"id":"u1","email":"ana@dorvirio.com","name":"Ana","avatar":"https://a/1.png","isActive":false,"token":"t1","dpopJkt":"jkt1","expiresIn":600},
        {"id":"u2","email":"ben@dorvirio.com","name":"Ben","avatar":"https://a/2.png","isActive":true,"token":"t2","dpopJkt":"jkt2","expiresIn":900}]"""

    val app get() = RuntimeEnvironment.getApplication()

    fun setUpVault(accountsJson: String) {
        app.getSharedPreferences("identity_vault", 0).edit().putString("accounts", accountsJson).commit()
    }

    fun authBridge(reactContext: ReactApplicationContext = ReactApplicationContext(app)) =
        AuthBridgePackage().createNativeModules(reactContext).single() as AuthBridgeModule

    /**
     * Nothing waits here: the promise holds a result only if the method settled it before
     * returning.
     */
    fun call(method: (Promise) -> Unit) = PromiseImpl().also(method)

    private fun signingInfo(cert: String) =
        SigningInfo().also { Shadow.extract<ShadowSigningInfo>(it).setSignatures(arrayOf(Signature(cert))) }

    /** Signs the app with [appCert] and makes the next provider call come from [caller], signed with [callerCert]. */
    fun callAsApp(caller: String, appCert: String = "0a0b", callerCert: String = appCert) {
        val pm = shadowOf(app.packageManager)
        pm.getInternalMutablePackageInfo(app.packageName).apply { signingInfo = signingInfo(appCert); signatures = arrayOf(Signature(appCert)) }
        // The uid comes from the name's length. The tzinbox and tznotes names both have 20
        // characters, so both get uid 10020.
        val uid = 10000 + caller.length
        if (caller != app.packageName) pm.installPackage(PackageInfo().apply {
            packageName = caller
            signingInfo = signingInfo(callerCert)
            signatures = arrayOf(Signature(callerCert))
            applicationInfo = ApplicationInfo().apply { packageName = caller; this.uid = uid }
        })
        // Naming the uid and making it the Binder calling uid lets the provider find this package,
        // and its signatures, as the caller.
        pm.setNameForUid(uid, caller)
        ShadowBinder.setCallingUid(uid)
    }

    fun queryProvider() = app.contentResolver.query(AuthContentProvider.CONTENT_URI, null, null, null, null)!!
}
