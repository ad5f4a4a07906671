package gr.dorberen.store.sportsbook

import android.os.SystemClock
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.squareup.moshi.Moshi
import gr.dorberen.network_service.model.betslip.BetSlipApiRequest
import gr.dorberen.network_service.model.betslip.Leg
import gr.dorberen.network_service.model.betslip.Outcome
import gr.dorberen.network_service.model.betslip.reusable.Bet
import gr.dorberen.sportsbook.domain.model.betslip.BetSlipModel
import gr.dorberen.sportsbook.domain.model.betslip.OutcomeModel
import gr.dorberen.sportsbook.ui.betslip.SavedBetslipValue
import gr.dorberen.sportsbook.ui.mybets.RetailMyBetsUiEvent
import gr.dorberen.sportsbook.ui.mybets.RetailMyBetsViewModel
import gr.dorberen.sportsbook.ui.mybets.fetchDetails
import gr.dorberen.sportsbook.ui.mybets.presentSavedBetSlips
import gr.dorberen.store.R
import gr.dorberen.store.Screen
import gr.dorberen.store.StoreApplication
import gr.dorberen.store.StoreComponent
import gr.dorberen.store.lobby.appGraph
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.stub.SportsEndpoints
import java.util.Calendar
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.ApiResult
import unnamed.BetSlipApi
import unnamed.BetStatus2
import unnamed.LoadingState
import unnamed.UserAccountProvider

/**
 * SBK15: the sportsbook's my bets (RetailMyBetsViewModel from the app's graph) for a player signed into the
 * sportsbook from the lobby: the open bets with their cash-out offers, the bet history of a date range, a cash-out.
 */
@RunWith(RobolectricTestRunner::class)
class RetailMyBetsTest {
    // The sign-in stamps the token's expiry with the device's clock (Robolectric's, which starts near 1970),
    // while the token interceptor compares it with the JDK's calendar: the device's clock is set to today first.
    private val today = SystemClock.setCurrentTimeMillis(Calendar.getInstance().timeInMillis)
    private val backend = Backend.start()
    private val app = appGraph(R.id.appFragment)
    private val activity = app.first
    private val nav = app.second
    private val component = (activity.application as StoreApplication).generatedComponent() as StoreComponent

    private val day = 24 * 60 * 60 * 1000L

    @Test
    fun openBetsTheHistoryOfADateRangeAndACashOut() {
        signIntoSportsbook(activity, nav, backend, component, "306900015001")
        val placed = runBlocking {
            component.get(BetSlipApi::class.java).placeBet(BetSlipApiRequest(emptyList(), listOf(Bet(betTypeRef = "SGL", stake = "15.00"))))
        } as ApiResult.Success
        val betId = placed.value.data!!.id
        val myBets = ViewModelProvider(activity)[RetailMyBetsViewModel::class.java]

        // the open bets, with the cash-out the bet service offers
        myBets.fetchOpenBetsWithDefaults()
        val open = Screen.awaitValue { myBets.getOpenBets().value.takeIf { it.isNotEmpty() } }
        assertEquals(listOf(Triple(betId, "15.00", "13.50")), open.map { Triple(it.id, it.stake, it.cashout) })

        // a range that ends before today holds no bet; a to date before the from date is refused
        val now = Calendar.getInstance().timeInMillis
        myBets.onRetailEvent(RetailMyBetsUiEvent.SetFromDate(now - 20 * day))
        myBets.onRetailEvent(RetailMyBetsUiEvent.SetToDate(now - 10 * day))
        assertFalse(myBets.validateToDate(now - 30 * day))
        myBets.onRetailEvent(RetailMyBetsUiEvent.SetToDate(now - 30 * day))
        myBets.onRetailEvent(RetailMyBetsUiEvent.FetchBetHistory)
        Screen.awaitValue { myBets.getHistoryLoading().value.takeIf { it == LoadingState.NoResults } }

        // up to today it holds the bet, still open
        myBets.onRetailEvent(RetailMyBetsUiEvent.SetToDate(now))
        myBets.onRetailEvent(RetailMyBetsUiEvent.FetchBetHistory)
        val history = Screen.awaitValue { myBets.getHistoryBets().value?.items?.takeIf { it.isNotEmpty() } }
        assertEquals(listOf(betId to BetStatus2.OPEN), history.map { it.id to it.status })

        // a cash-out at another value than the offer is refused, and the bet stays open
        myBets.cashout(betId!!, "14.00")
        Screen.awaitValue { myBets.getOpenBetsLoading().value as? LoadingState.Error }
        assertEquals(listOf(false), myBets.getOpenBets().value.map { it.isCashedOut })

        // the cash-out at the offer settles the bet with the offer as its winnings
        myBets.cashout(betId, open.single().cashout)
        val cashedOut = Screen.awaitValue { myBets.getOpenBets().value.singleOrNull()?.takeIf { it.isCashedOut } }
        assertEquals(true, cashedOut.isSettled)
        myBets.onRetailEvent(RetailMyBetsUiEvent.FetchBetHistory)
        val settled = Screen.awaitValue { myBets.getHistoryBets().value?.items?.singleOrNull()?.takeIf { it.status == BetStatus2.CASHED_OUT } }
        assertEquals("13.50", settled.totalWinnings)
    }

    /** The sign-in counts the player's open bets (the host's my bets badge): none at first, the placed one at the next sign-in. */
    @Test
    fun theSignInCountsTheOpenBets() {
        val page = signIntoSportsbook(activity, nav, backend, component, "306900015002")
        val accounts = component.get(UserAccountProvider::class.java)
        activity.lifecycleScope.launch { accounts.betCountFlow.collect {} }
        assertEquals(0, accounts.betCountFlow.value)
        runBlocking { component.get(BetSlipApi::class.java).placeBet(BetSlipApiRequest(emptyList(), listOf(Bet(betTypeRef = "SGL", stake = "5.00")))) }
        SportsEndpoints.codes["mybets-again"] = "306900015002"
        page.handleRedirectUrl("https://localhost:8080/?code=mybets-again")
        assertEquals(1, Screen.awaitValue { accounts.betCountFlow.value.takeIf { it > 0 } })
    }

    /** The saved bet slips: a selection whose event the sportsbook no longer offers shows as expired. */
    @Test
    fun theSavedSlipsMarkTheirExpiredSelections() {
        val myBets = ViewModelProvider(activity)[RetailMyBetsViewModel::class.java]
        val onOffer = SportsEndpoints.events.first()["id"] as String
        val slip = SavedBetslipValue(
            betSlip = BetSlipModel(outcomes = listOf(OutcomeModel(eventRef = onOffer, name = "Home", runnerNumber = null), OutcomeModel(eventRef = "gone-1", name = "Away", runnerNumber = null))),
            id = "saved-1", eventOutcomes = emptyList(), betSlipApiResponse = null, betSlipStakes = mapOf("SGL" to "2.00", "DBL" to "1.00"),
            dateTimeSaved = "01/06/2026 10:00", timestamp = null,
        )
        runBlocking { myBets.presentSavedBetSlips(listOf(component.get(Moshi::class.java).adapter(SavedBetslipValue::class.java).toJson(slip))) }
        val saved = myBets.uiState.value.savedBetSlipUiItems.single()
        assertEquals("saved-1" to "3.00", saved.id to saved.totalStake)
        assertEquals(listOf("Home" to false, "Away" to true), saved.selectedItems.map { it.name to it.eventExpired.value })
    }

    /** A settled bet's slip details (the bet history's): its legs with their outcomes as placed, the bet cashed out. */
    @Test
    fun aSettledBetsSlipDetailsLoadWithItsLegs() {
        signIntoSportsbook(activity, nav, backend, component, "306900015003")
        val slip = BetSlipApiRequest(
            listOf(Leg(documentId = "1", options = null, outcomes = listOf(Outcome(id = "10012")))),
            listOf(Bet(betTypeRef = "SGL", stake = "10.00", legRefs = listOf("1"))),
        )
        val betId = (runBlocking { component.get(BetSlipApi::class.java).placeBet(slip) } as ApiResult.Success).value.data!!.id!!
        val myBets = ViewModelProvider(activity)[RetailMyBetsViewModel::class.java]
        myBets.fetchOpenBetsWithDefaults()
        val offer = Screen.awaitValue { myBets.getOpenBets().value.singleOrNull()?.cashout }
        myBets.cashout(betId, offer)
        Screen.awaitValue { myBets.getOpenBets().value.singleOrNull()?.takeIf { it.isCashedOut } }

        runBlocking { myBets.fetchDetails(showLoader = true, betSlipId = betId) }
        val bet = Screen.awaitValue { myBets.getSlipDetails().value[betId] }.myBetsModelList.single()
        assertEquals(Triple(true, true, "9.00"), Triple(bet.isSettled, bet.isCashedOut, bet.winnings))
        assertEquals(listOf(1 to listOf("10012" to "100")), bet.legs.map { leg -> leg.documentId to leg.outcomes.map { it.id to it.eventRef } })
        assertEquals(LoadingState.Idle, myBets.getSlipLoading().value[betId])

        // a slip the bet service does not know: no details, its loading an error
        runBlocking { myBets.fetchDetails(showLoader = true, betSlipId = "O-0") }
        assertEquals(null, myBets.getSlipDetails().value["O-0"])
        assertTrue(myBets.getSlipLoading().value["O-0"] is LoadingState.Error)
    }
}
