package gr.dorberen.store.sportsbook

import android.os.SystemClock
import androidx.lifecycle.ViewModelProvider
import gr.dorberen.network_service.model.betslip.BetSlipApiRequest
import gr.dorberen.network_service.model.betslip.reusable.Bet
import gr.dorberen.sportsbook.ui.mybets.RetailMyBetsViewModel
import gr.dorberen.store.R
import gr.dorberen.store.Screen
import gr.dorberen.store.StoreApplication
import gr.dorberen.store.StoreComponent
import gr.dorberen.store.lobby.appGraph
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.stub.LiveServEndpoints
import gr.dorberen.store.stub.SportsEndpoints
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.ApiResult
import unnamed.BetSlipApi
import unnamed.LoadingState

/**
 * SV11's cash-out stream: the sportsbook's sign-in (OpenBetIdViewModel) takes a cash-out token from the bet
 * service and subscribes its channel on the live service's cash-out socket (LiveServHandlerCashout); an
 * open bet's new cash-out offer that the live service pushes shows in my bets' open bets (RetailMyBetsViewModel).
 */
@RunWith(RobolectricTestRunner::class)
class CashoutStreamTest {
    // The sign-in stamps the token's expiry with the device's clock: set to today first (as RetailMyBetsTest).
    private val today = SystemClock.setCurrentTimeMillis(Calendar.getInstance().timeInMillis)
    private val backend = Backend.start()
    private val app = appGraph(R.id.appFragment)
    private val activity = app.first
    private val component = (activity.application as StoreApplication).generatedComponent() as StoreComponent

    /**
     * Signed in as [msisdn] with a 10.00 bet open, which my bets lists with its offer (9.00), and the player's
     * cash-out channel subscribed: a sign-in with the account logged in (the next one: the first one's calls may go
     * out before the account shows logged in, as RetailMyBetsTest's count) subscribes it on the cash-out socket.
     */
    private fun openBetWithTheStreamSubscribed(msisdn: String): Pair<RetailMyBetsViewModel, String> {
        val earlier = LiveServEndpoints.clients.toList()
        val page = signIntoSportsbook(activity, app.second, backend, component, msisdn)
        val placed = runBlocking {
            component.get(BetSlipApi::class.java).placeBet(BetSlipApiRequest(emptyList(), listOf(Bet(betTypeRef = "SGL", stake = "10.00"))))
        } as ApiResult.Success
        val myBets = ViewModelProvider(activity)[RetailMyBetsViewModel::class.java]
        myBets.fetchOpenBetsWithDefaults()
        assertEquals("9.00", Screen.awaitValue { myBets.getOpenBets().value.singleOrNull()?.cashout })
        SportsEndpoints.codes["cashout-again-$msisdn"] = msisdn
        page.handleRedirectUrl("https://localhost:8080/?code=cashout-again-$msisdn")
        Screen.awaitValue { LiveServEndpoints.clients.firstOrNull { it !in earlier && it.cashoutChannels.isNotEmpty() } }
        return myBets to placed.value.data!!.id!!
    }

    @Test
    fun aPushedCashoutOfferShowsOnTheOpenBetAndIsTaken() {
        val (myBets, betId) = openBetWithTheStreamSubscribed("306900031701")
        assertTrue(LiveServEndpoints.pushCashout(betId, "7.40") > 0)
        val updated = Screen.awaitValue { myBets.getOpenBets().value.singleOrNull()?.takeIf { it.cashout == "7.40" } }
        assertEquals(betId, updated.id)

        // the player takes the offer shown: the bet service cashes out at it
        myBets.cashout(betId, updated.cashout)
        assertEquals(true, Screen.awaitValue { myBets.getOpenBets().value.singleOrNull()?.takeIf { it.isCashedOut } }.isSettled)
    }

    /** A push for a bet the list doesn't hold changes nothing; a suspended cash-out shows on the bet, without an offer, and is refused. */
    @Test
    fun aSuspendedCashoutShowsAndIsRefused() {
        val (myBets, betId) = openBetWithTheStreamSubscribed("306900031702")
        val other = runBlocking {
            component.get(BetSlipApi::class.java).placeBet(BetSlipApiRequest(emptyList(), listOf(Bet(betTypeRef = "SGL", stake = "4.00"))))
        } as ApiResult.Success
        assertTrue(LiveServEndpoints.pushCashout(other.value.data!!.id!!, "3.00") > 0)
        assertTrue(LiveServEndpoints.pushCashout(betId, null) > 0)
        val suspended = Screen.awaitValue { myBets.getOpenBets().value.singleOrNull()?.takeIf { it.suspended } }
        assertEquals(listOf(betId to null), myBets.getOpenBets().value.map { it.id to it.cashout })

        myBets.cashout(betId, "9.00")
        Screen.awaitValue { myBets.getOpenBetsLoading().value as? LoadingState.Error }
        assertEquals(false, myBets.getOpenBets().value.single { it.id == suspended.id }.isCashedOut)
    }
}
