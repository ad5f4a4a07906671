/*
 * Opens the app's database through AppProviders and checks that the pending-request DAO returns
 * queued requests by domain, only while their retry count allows.
 */
package gr.dorberen.store.data

import gr.dorberen.store.framework.db.entity.pendingrequest.PendingRequestEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.AppProviders
import unnamed.HttpMethod

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {

    /** The app's database opens; a queued request is read back by domain until its retries run out. */
    @Test
    fun pendingRequestsAreRetriedUntilTheirCountRunsOut() = runBlocking {
        val dao = AppProviders.getDatabase(RuntimeEnvironment.getApplication()).getPendingRequestDao()
        val id = dao.insert(PendingRequestEntity(domain = "loyalty", path = "/claim", body = mapOf("code" to "7"), method = HttpMethod.POST))
        dao.insert(PendingRequestEntity(domain = "wallet", path = "/x", body = emptyMap(), method = HttpMethod.GET))
        // Only the loyalty row comes back, with its path and body map intact; the wallet row is
        // filtered out by domain.
        val read = dao.getRetryableByDomain(1, "loyalty").single()
        assertEquals(listOf("/claim", "7"), listOf(read.path, read.body["code"]))
        dao.incrementRetryCountByIds(listOf(id))
        // After one increment of that row's count, the same query with 1 returns nothing.
        assertEquals(emptyList<PendingRequestEntity>(), dao.getRetryableByDomain(1, "loyalty"))
    }
}
