/*
 * Serves the accounts JSON and token that AuthBridgeModule.saveSharedAccounts stored to other apps
 * as a cursor with one row and two columns. Every query first authorizes the caller by
 * package-name prefix, or an exact match with this package, and then by equality of the first
 * signing certificate. An unauthorized caller, a missing context, missing data or an error all
 * yield an empty cursor instead of an exception. Insert, update and delete change nothing.
 */
package com.dorvirio.team

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Binder
import android.os.Build

class AuthContentProvider : ContentProvider() {

    companion object {
        const val AUTHORITY = "com.dorvirio.team.auth"
        val CONTENT_URI: Uri = Uri.parse("content://$AUTHORITY/accounts")
    }

    /**
     * Validates that the calling package is authorized by checking its signing certificate
     * against the local application's signing key.
     */
    private fun isCallerAuthorized(): Boolean {
        val ctx = context ?: return false
        // callingPackage can be null, so the package name is taken from the Binder calling UID
        // instead; if neither is available, the caller is denied.
        val callingPkg = callingPackage ?: ctx.packageManager.getNameForUid(Binder.getCallingUid()) ?: return false

        val myPkg = ctx.packageName
        // Only packages under the com.dorvirio. prefix or this package itself may proceed
        if (!callingPkg.startsWith("com.dorvirio.") && callingPkg != myPkg) {
            return false
        }

        // Verify that the first signing certificates match
        try {
            val pm = ctx.packageManager
            val myInfo: PackageInfo
            val callerInfo: PackageInfo

            // API 28 and later read signingInfo, while older versions read the deprecated
            // signatures field; both branches compare only the first certificate.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                myInfo = pm.getPackageInfo(myPkg, PackageManager.GET_SIGNING_CERTIFICATES)
                callerInfo = pm.getPackageInfo(callingPkg, PackageManager.GET_SIGNING_CERTIFICATES)
                // A null signingInfo becomes an empty array, which skips the comparison and leads
                // to the final deny.
                val mySigners = myInfo.signingInfo?.apkContentsSigners ?: emptyArray<Signature>()
                val callerSigners = callerInfo.signingInfo?.apkContentsSigners ?: emptyArray<Signature>()
                if (mySigners.isNotEmpty() && callerSigners.isNotEmpty()) {
                    return mySigners[0] == callerSigners[0]
                }
            } else {
                @Suppress("DEPRECATION")
                myInfo = pm.getPackageInfo(myPkg, PackageManager.GET_SIGNATURES)
                @Suppress("DEPRECATION")
                callerInfo = pm.getPackageInfo(callingPkg, PackageManager.GET_SIGNATURES)
                val mySignatures = myInfo.signatures ?: emptyArray<Signature>()
                val callerSignatures = callerInfo.signatures ?: emptyArray<Signature>()
                if (mySignatures.isNotEmpty() && callerSignatures.isNotEmpty()) {
                    return mySignatures[0] == callerSignatures[0]
                }
            }
        } catch (e: Exception) {
            // On signature check error, deny access
            return false
        }

        // Reached only when either package lists no certificates, so an empty signer list always
        // denies.
        return false
    }

    override fun onCreate(): Boolean {
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor {
        // The column order matches what AuthBridgeModule's fallback reads by index: JSON at 0,
        // token at 1.
        val matrixCursor = MatrixCursor(arrayOf("accounts_json", "active_token"))

        try {
            if (!isCallerAuthorized()) {
                // Denied callers get an empty cursor that still has the column names, which looks
                // the same as having no stored data.
                return matrixCursor
            }

            val ctx = context ?: return matrixCursor
            val prefs = ctx.getSharedPreferences("dorvirio_shared_auth", Context.MODE_PRIVATE)
            val accountsJson = prefs.getString("stored_accounts", null)
            val token = prefs.getString("user_token", null)

            // A row is added only when accounts JSON exists; the token in that row may still be
            // null.
            if (!accountsJson.isNullOrEmpty()) {
                matrixCursor.addRow(arrayOf(accountsJson, token))
            }
        } catch (e: Exception) {
            // Errors are printed, and the cursor built so far is still returned.
            e.printStackTrace()
        }
        return matrixCursor
    }

    override fun getType(uri: Uri): String {
        // The same directory MIME type is returned for every URI.
        return "vnd.android.cursor.dir/vnd.com.dorvirio.team.accounts"
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        // Inserts are not supported and always return a null URI.
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        // Reports zero rows deleted and leaves the stored data untouched.
        return 0
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        // Reports zero rows updated; the only way data changes is through saveSharedAccounts.
        return 0
    }
}
