/*
 * Runs the played-slip lookup against the stub backend, taking SlipFindService from the app's
 * generated component. Each test first stores a player number under PREFS_MSISDN in the
 * component's SharedPreferences, then takes the service. One test gives the backend that player
 * with a placed serial and checks the found ticket and the coins in PromotionsCache. The other
 * leaves the player unknown and checks the error id, and that the cached loyalty progress is the
 * very same object.
 */
package gr.dorberen.store.findsuccess

import android.content.SharedPreferences
import gr.dorberen.store.StoreApplication
import gr.dorberen.store.StoreComponent
import gr.dorberen.store.domain.ApiCustomException
import gr.dorberen.store.domain.findsuccess.entity.TicketGame
import gr.dorberen.store.domain.findsuccess.entity.TicketStatus
import gr.dorberen.store.domain.game.OpapGame
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.stub.BetsEndpoints
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.PlayedSlipData
import unnamed.PromotionsCache
import unnamed.SlipFindService

/** The find-success lookup of a played slip (SlipFindService, bound to LoyaltyFindSuccessRepository) through the app's FindSuccessApi client. */
@RunWith(RobolectricTestRunner::class)
class FindSuccessRepositoryTest {
    private val backend = Backend.start()
    private val component = (RuntimeEnvironment.getApplication() as StoreApplication).generatedComponent() as StoreComponent
    private val slip = PlayedSlipData(played = 1, game = OpapGame.KINO, consecutiveDraws = 2)

    private fun player(msisdn: String): SlipFindService {
        // commit() writes at once, so the number is stored before the service is taken on the next
        // line.
        component.get(SharedPreferences::class.java).edit().putString("PREFS_MSISDN", msisdn).commit()
        return component.get(SlipFindService::class.java)
    }

    @Test
    fun aPlacedSlipIsFoundAndEarnsTheMemberACoin() = runBlocking {
        // The account is marked loyal, and the test then expects one coin in the cache.
        backend.accounts["306900001101"] = Backend.Account("306900001101", "pw", "", null).also { it.loyalty = true }
        BetsEndpoints.placed["306900001101"] = mutableListOf("SERIAL1101")
        // The scanned code begins with the serial placed for this player, and the test expects a
        // ticket back, hence the non-null assertion.
        val found = player("306900001101").find("SERIAL110100000042", slip)!!
        assertEquals(TicketStatus.OPEN to TicketGame.KINO, found.ticket?.status?.code to found.ticket?.game)
        assertEquals("2", found.ticket?.draw?.remainingDraws)
        assertEquals("1", PromotionsCache.getOrCreate().loyaltyProgress?.user?.coins)
    }

    @Test
    fun anUnknownPlayerIsRefusedAndTheCacheStays() {
        val service = player("306900001102")
        // Kept so that assertSame can show the failed lookup left the cache's entry in place.
        val before = PromotionsCache.getOrCreate().loyaltyProgress
        val e = assertThrows(ApiCustomException::class.java) { runBlocking { service.find("SERIAL1102", slip) } }
        assertEquals("BYOD_NOT_FOUND", e.errorResponse.errorId)
        assertSame(before, PromotionsCache.getOrCreate().loyaltyProgress)
    }
}
