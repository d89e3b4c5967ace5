/*
 * Checks that accounts saved through the bridge come back from AuthContentProvider only to
 * permitted callers. The app itself and the same-signed tzinbox sibling get the saved row.
 * com.other.app gets none, even though it is signed alike, and so does tzinbox under another
 * certificate.
 */
package com.dorvirio.team

import android.content.ContentValues
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AuthContentProviderTest {
    private val accountsJson = """[{"id":"u1","email":"ana@dorvirio.com"}]"""

    /**
     * Reads each row's first two columns, which the tests expect to hold the accounts JSON and the
     * token.
     */
    private fun rows() = Host.queryProvider().use { c -> List(c.count) { c.moveToPosition(it); c.getString(0) to c.getString(1) } }

    private fun save() = Host.authBridge().saveSharedAccounts(accountsJson, "t1")

    @Test
    fun savedAccountsReachASignedSibling() {
        save()
        Host.callAsApp("com.dorvirio.tzinbox")
        assertEquals(listOf(accountsJson to "t1"), rows())
    }

    @Test
    fun theAppReadsItsOwnRowAndWritesChangeNothing() {
        save()
        Host.callAsApp(Host.app.packageName)
        val resolver = Host.app.contentResolver
        val uri = AuthContentProvider.CONTENT_URI
        assertEquals("vnd.android.cursor.dir/vnd.com.dorvirio.team.accounts", resolver.getType(uri))
        // Insert, update and delete all target the provider, yet the row read afterwards is still
        // the saved one.
        resolver.insert(uri, ContentValues().apply { put("accounts_json", "[]") })
        resolver.update(uri, ContentValues().apply { put("accounts_json", "[]") }, null, null)
        resolver.delete(uri, null, null)
        assertEquals(listOf(accountsJson to "t1"), rows())
    }

    @Test
    fun othersGetNothing() {
        Host.callAsApp("com.dorvirio.tzinbox")
        assertEquals(emptyList<Any>(), rows())
        save()
        Host.callAsApp("com.other.app")
        assertEquals(emptyList<Any>(), rows())
        Host.callAsApp("com.dorvirio.tzinbox", callerCert = "0c0d")
        assertEquals(emptyList<Any>(), rows())
    }
}
