package gr.dorberen.store.sportsbook

import android.os.SystemClock
import androidx.activity.compose.setContent
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import gr.dorberen.network_service.model.betslip.MyBetsApiRequest
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome
import gr.dorberen.sportsbook.domain.model.reusable.Price
import gr.dorberen.store.R
import gr.dorberen.store.Screen
import gr.dorberen.store.StoreApplication
import gr.dorberen.store.StoreComponent
import gr.dorberen.store.lobby.appGraph
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.stub.SportsEndpoints
import gr.dorberen.ui.presentation.main_activity.screens.betslip.BetSlipViewModel
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.ApiResult
import unnamed.BetSlipApi
import unnamed.BetSlipScreen
import unnamed.BetSlipViewState
import unnamed.HomeRoutes

/**
 * SBK14's over-ask: a stake past the bet service's limit is held back for a trader, the slip shows the pending review
 * and then the trader's offer (the stake lowered to the limit), and the offer accepted places the bet at it (its receipt's
 * reuse selections shows the slip again); turned down, nothing is placed and the slip shows again.
 */
@RunWith(RobolectricTestRunner::class)
class OverAskTest {
    private val today = SystemClock.setCurrentTimeMillis(Calendar.getInstance().timeInMillis)
    private val backend = Backend.start()
    private val app = appGraph(R.id.appFragment)
    private val activity = app.first
    private val nav = app.second
    private val component = (activity.application as StoreApplication).generatedComponent() as StoreComponent

    /** The slip screen on its route, as the sportsbook's graph opens it, with a single staked at 500 and placed. */
    private fun placeFiveHundred(msisdn: String): BetSlipViewModel {
        signIntoSportsbook(activity, nav, backend, component, msisdn)
        // a wallet that holds the stake asked for
        backend.accounts[msisdn]!!.balance = 500.0
        var slip: BetSlipViewModel? = null
        activity.setContent {
            NavHost(rememberNavController(), startDestination = HomeRoutes.betSlipRoute(), route = "HOME") {
                composable(HomeRoutes.betSlipRoute()) {
                    val viewModel = hiltViewModel<BetSlipViewModel>().also { slip = it }
                    BetSlipScreen(viewModel, true, isHidden = true, freeBetEnabled = false, showLoginDialog = {}, onDeposit = {})
                }
            }
        }
        val viewModel = Screen.awaitValue { slip }
        viewModel.addEventToBetSlip(EventOutcome(id = "10012", eventId = "100", prices = listOf(Price("4.00", 1, 1, 1, "", "", "", false, "LP"))))
        Screen.awaitLaidOut(activity, "Bet slip (1)")
        Screen.click(activity, "Stake")
        listOf("5", "0", "0").forEach { Screen.click(activity, it) }
        Screen.awaitValue { viewModel.betBuildState.value.singleBets.single().takeIf { it.betMultiplier == "500.00" } }
        Screen.click(activity, Screen.texts(activity).first { it.startsWith("Place bet") })
        return viewModel
    }

    private fun openBets() = (runBlocking { component.get(BetSlipApi::class.java).getMyBetsWithCashouts(MyBetsApiRequest(), true) } as ApiResult.Success)
        .value.data!!.map { it.id to it.stake }

    @Test
    fun anOfferForAStakePastTheLimitIsAcceptedAndPlaced() {
        val slip = placeFiveHundred("306900014301")
        Screen.await(activity, "Your bet is being reviewed")
        assertEquals(BetSlipViewState.OVERASK_VIEW, slip.viewState.value)

        // the trader's offer: the stake lowered to 100, the 500 asked for struck through
        Screen.await(activity, "Offer at a lower stake")
        assertTrue(Screen.texts(activity).toString(), Screen.texts(activity).containsAll(listOf("500.00 €", "100.00 €", "Turn down")))
        assertTrue(openBets().isEmpty())

        Screen.click(activity, "Accept offer 100.00 €")
        Screen.awaitValue { slip.viewState.value.takeIf { it == BetSlipViewState.RECEIPT_VIEW } }
        assertEquals(listOf(slip.betSlipEventsState.value.betId to "100.00"), openBets())
        // its receipt: the bet at the offered stake and its return
        Screen.awaitLaidOut(activity, "Bet ID: ${slip.betSlipEventsState.value.betId}")
        assertTrue(Screen.texts(activity).toString(), Screen.texts(activity).containsAll(listOf("100.00 €", "400.00 €")))
        // its reuse selections: the slip shows again with the outcome
        Screen.click(activity, "Reuse selections")
        Screen.awaitLaidOut(activity, "Bet slip (1)")
        assertEquals(listOf("10012"), slip.selectedOutcomes.value.map { it.id })
    }

    /** Error paths: an offer turned down, or left to run out, places nothing. */
    @Test
    fun theOfferTurnedDownPlacesNothing() {
        val slip = placeFiveHundred("306900014302")
        Screen.click(activity, "Turn down")
        Screen.await(activity, "Offer turned down")
        Screen.click(activity, "OK")
        Screen.awaitLaidOut(activity, "Bet slip (1)")
        assertEquals(BetSlipViewState.COLLAPSED_VIEW, slip.viewState.value)
        assertTrue(openBets().isEmpty())
    }

    @Test
    fun anOfferLeftToRunOutExpires() {
        // the offer's countdown runs on real time here: an offer standing for two seconds
        SportsEndpoints.offerSeconds = 2
        try {
            val slip = placeFiveHundred("306900014303")
            Screen.await(activity, "Offer expired")
            assertEquals(BetSlipViewState.OVERASK_VIEW, slip.viewState.value)
            assertTrue(Screen.texts(activity).none { it.startsWith("Accept offer") })
            assertTrue(openBets().isEmpty())
        } finally {
            SportsEndpoints.offerSeconds = 120
        }
    }
}
