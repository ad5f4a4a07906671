package gr.dorberen.store.sportsbook

import android.os.SystemClock
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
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
import unnamed.BetPlacedEvent
import unnamed.BetSlipApi
import unnamed.BetSlipScreen
import unnamed.BetSlipViewState
import unnamed.HomeRoutes
import unnamed.formatAmount

/**
 * SBK14 on the slip's screen: BetSlipScreen on the HOME graph's bet slip route, with the app's BetSlipViewModel, for a
 * player signed into the sportsbook: an outcome on the slip shows in its collapsed view, a stake typed on its keypad
 * places the bet, and its receipt shows until closed.
 */
@RunWith(RobolectricTestRunner::class)
class BetSlipScreenTest {
    private val today = SystemClock.setCurrentTimeMillis(Calendar.getInstance().timeInMillis)
    private val backend = Backend.start()
    private val app = appGraph(R.id.appFragment)
    private val activity = app.first
    private val nav = app.second
    private val component = (activity.application as StoreApplication).generatedComponent() as StoreComponent

    /** The slip screen on its route, as the sportsbook's graph opens it; returns its view model. */
    private fun openSlip(loggedIn: Boolean, onLogin: () -> Unit = {}): BetSlipViewModel {
        var slip: BetSlipViewModel? = null
        activity.setContent {
            val navController = rememberNavController()
            NavHost(navController, startDestination = HomeRoutes.betSlipRoute(), route = "HOME") {
                composable(HomeRoutes.betSlipRoute()) {
                    val viewModel = hiltViewModel<BetSlipViewModel>().also { slip = it }
                    BetSlipScreen(viewModel, loggedIn, isHidden = true, freeBetEnabled = false, showLoginDialog = { onLogin() }, onDeposit = {})
                }
            }
        }
        return Screen.awaitValue { slip }
    }

    private fun outcome(id: String, decimal: String) =
        EventOutcome(id = id, eventId = id.take(3), prices = listOf(Price(decimal, 1, 1, 1, "", "", "", false, "LP")))

    /** The stake field tapped: the keypad shows; [digit] typed on it. */
    private fun typeStake(digit: String) {
        Screen.click(activity, "Stake")
        Screen.awaitLaidOut(activity, "9")
        Screen.click(activity, digit)
    }

    /** The slip's submit tapped: its receipt once placed. */
    private fun place(slip: BetSlipViewModel): BetPlacedEvent {
        Screen.click(activity, Screen.texts(activity).first { it.startsWith("Place bet") })
        Screen.awaitValue { slip.viewState.value.takeIf { it == BetSlipViewState.RECEIPT_VIEW } }
        return slip.betSlipEventsState.value
    }

    @Test
    fun anOutcomeStakedOnTheKeypadAndPlaced() {
        signIntoSportsbook(activity, nav, backend, component, "306900014201")
        val slip = openSlip(loggedIn = true)

        slip.addEventToBetSlip(outcome("10012", "4.00"))
        Screen.awaitLaidOut(activity, "Bet slip (1)")
        val single = slip.betBuildState.value.singleBets.single()
        assertTrue(Screen.texts(activity).toString(), Screen.texts(activity).containsAll(listOf(single.name, "4.00", "Stake")))

        typeStake("3")
        Screen.awaitValue { slip.betBuildState.value.singleBets.single().takeIf { it.betMultiplier == "3.00" } }
        assertTrue(Screen.texts(activity).toString(), Screen.texts(activity).none { it == "Stake" })

        val betId = place(slip).betId
        val open = runBlocking { component.get(BetSlipApi::class.java).getMyBetsWithCashouts(MyBetsApiRequest(), true) } as ApiResult.Success
        assertEquals(listOf(betId to "3.00"), open.value.data!!.map { it.id to it.stake })

        // the receipt: the bet's id, its single at 4.00, the stake and the return the bet service answered
        Screen.awaitLaidOut(activity, "Bet ID: $betId")
        assertTrue(Screen.texts(activity).toString(), Screen.texts(activity).containsAll(listOf(single.name, "4.00", "3.00 €", "12.00 €")))
        // its close empties the slip
        Screen.click(activity, "Close")
        Screen.awaitLaidOut(activity, "Bet slip (0)")
        assertEquals(BetSlipViewState.COLLAPSED_VIEW, slip.viewState.value)
        assertTrue(slip.selectedOutcomes.value.isEmpty())
    }

    /** SBK14: a double (two outcomes of two events) staked: its taxation computed from the stakes; placed, the receipt of several bets: the double, its stake and return. */
    @Test
    fun aDoublePlacedShowsTheReceiptOfSeveralBets() {
        signIntoSportsbook(activity, nav, backend, component, "306900014202")
        val slip = openSlip(loggedIn = true)
        slip.addEventToBetSlip(outcome("10011", "2.50"))
        Screen.awaitLaidOut(activity, "Bet slip (1)")
        slip.addEventToBetSlip(outcome("20013", "5.50"))
        Screen.awaitLaidOut(activity, "Bet slip (3)")

        // the collapsed slip shows the double: 2 typed as its stake
        typeStake("2")
        Screen.awaitValue { slip.betBuildState.value.multipleBets.single().takeIf { it.betMultiplier == "2.00" } }
        // the slip's taxation, computed from its stakes: the submit carries the slip's total stake
        Screen.awaitLaidOut(activity, "Place bet ${formatAmount(2.0)}")
        assertEquals("27.50", slip.taxation.value.total.slipTotalWinnings)
        val receipt = place(slip)
        assertEquals(false, receipt.isSingleBet)
        assertEquals(setOf("100", "200"), receipt.eventIds.values.toSet())

        // the receipt of several bets: the double at 2.50 x 5.50, its stake and its return
        Screen.awaitLaidOut(activity, "Bet ID: ${receipt.betId}")
        assertTrue(Screen.texts(activity).toString(), Screen.texts(activity).containsAll(listOf("Double", "13.75", "2.00 €", "27.50 €")))
    }

    /**
     * SBK14: a free bet the player holds shows on the slip's single; its chip tapped, the single takes the token's 2.00
     * as its stake, placed on it: the receipt marks the free bet and the return without the free stake (2 x 4.00 - 2);
     * the token is used up, and the next slip offers none.
     */
    @Test
    fun aFreeBetChosenOnTheSingleIsPlacedAndUsedUp() {
        val msisdn = "306900014203"
        SportsEndpoints.freeBetTokens[msisdn] = mutableListOf(mapOf("id" to "FB-1", "text" to "Free bet 2 €", "value" to "2.00"))
        signIntoSportsbook(activity, nav, backend, component, msisdn)
        val slip = openSlip(loggedIn = true)
        slip.addEventToBetSlip(outcome("10012", "4.00"))
        Screen.click(activity, "Free bet 2 €")
        Screen.awaitValue { slip.betBuildState.value.singleBets.single().freeBets.value.singleOrNull { it.selected && it.id == "FB-1" } }
        Screen.awaitValue { slip.betBuildState.value.singleBets.single().takeIf { it.betMultiplier == "2.00" } }

        val betId = place(slip).betId
        Screen.awaitLaidOut(activity, "Bet ID: $betId")
        assertTrue(Screen.composeNodes(activity).any { it.config.getOrNull(SemanticsProperties.TestTag) == "free_bet_icon" })
        assertTrue(Screen.texts(activity).toString(), Screen.texts(activity).containsAll(listOf("2.00 €", "6.00 €")))
        assertEquals(emptyList<Any>(), SportsEndpoints.freeBetTokens[msisdn])

        Screen.click(activity, "Close")
        Screen.awaitLaidOut(activity, "Bet slip (0)")
        slip.addEventToBetSlip(outcome("10012", "4.00"))
        Screen.awaitLaidOut(activity, "Bet slip (1)")
        assertTrue(slip.betBuildState.value.betSlip.freeBetTokens.isEmpty())
        assertTrue(Screen.texts(activity).toString(), Screen.texts(activity).none { it == "Free bet 2 €" })
    }

    /**
     * SBK14: of several free bets the chip opens the list to pick one; a token the player no longer holds (used on
     * another slip) is refused at placement (BONUS_FREEBET_NOT_ALLOWED, its message shown on the slip), and nothing is placed.
     */
    @Test
    fun aFreeBetNoLongerHeldIsRefused() {
        val msisdn = "306900014204"
        SportsEndpoints.freeBetTokens[msisdn] = mutableListOf(
            mapOf("id" to "FB-2", "text" to "Free bet 5 €", "value" to "5.00"),
            mapOf("id" to "FB-3", "text" to "Free bet 1 €", "value" to "1.00"),
        )
        signIntoSportsbook(activity, nav, backend, component, msisdn)
        val slip = openSlip(loggedIn = true)
        slip.addEventToBetSlip(outcome("10012", "4.00"))
        Screen.click(activity, "Free bet default title")
        Screen.click(activity, "Free bet 5 €")
        Screen.awaitValue { slip.betBuildState.value.singleBets.single().freeBets.value.singleOrNull { it.selected && it.id == "FB-2" } }
        Screen.awaitLaidOut(activity, "5.00 €")

        SportsEndpoints.freeBetTokens[msisdn]!!.removeAll { it["id"] == "FB-2" }
        Screen.awaitValue { slip.betBuildState.value.singleBets.single().takeIf { it.betMultiplier == "5.00" } }
        Screen.click(activity, Screen.texts(activity).first { it.startsWith("Place bet") })
        Screen.awaitLaidOut(activity, activity.getString(R.string.error_bonus_freebet_not_allowed))
        assertEquals(BetSlipViewState.COLLAPSED_VIEW, slip.viewState.value)
        val open = runBlocking { component.get(BetSlipApi::class.java).getMyBetsWithCashouts(MyBetsApiRequest(), true) } as ApiResult.Success
        assertTrue(open.value.data.orEmpty().isEmpty())
    }

    /** A player not signed in is asked to sign in by the slip's submit, which places nothing. */
    @Test
    fun signedOutTheSubmitAsksForTheLogin() {
        var asked = 0
        val slip = openSlip(loggedIn = false) { asked++ }
        slip.addEventToBetSlip(outcome("10011", "2.50"))
        Screen.awaitLaidOut(activity, "Bet slip (1)")
        Screen.click(activity, "Stake")
        Screen.click(activity, "2")
        Screen.click(activity, Screen.texts(activity).first { it.startsWith("Place bet") })
        assertEquals(1, asked)
        assertEquals(BetSlipViewState.COLLAPSED_VIEW, slip.viewState.value)
    }

    /** SBK14: the slip's settings, opened from its header: how price changes are taken and the default stake, saved. */
    @Test
    fun theSettingsSaveTheDefaultStake() {
        val slip = openSlip(loggedIn = true)
        slip.addEventToBetSlip(outcome("10011", "2.50"))
        Screen.awaitLaidOut(activity, "Bet slip (1)")

        Screen.click(activity, "Settings")
        Screen.awaitLaidOut(activity, "Bet slip settings")
        Screen.click(activity, "2nd option")
        Screen.click(activity, "€ 5")
        Screen.click(activity, "Save")

        Screen.awaitLaidOut(activity, "Bet slip (1)")
        assertEquals(BetSlipViewState.COLLAPSED_VIEW, slip.viewState.value)
        assertEquals(1, slip.selectedSettingsOption.intValue)
        assertEquals(5.0, slip.defaultStakeAmount, 0.0)
    }

    /** SBK14: a single's remove takes its outcome off the slip; two outcomes show their multiple, and clear all empties the slip. */
    @Test
    fun removeAndClearAll() {
        val slip = openSlip(loggedIn = true)
        slip.addEventToBetSlip(outcome("10012", "4.00"))
        Screen.awaitLaidOut(activity, "Bet slip (1)")
        Screen.click(activity, "Remove")
        Screen.awaitLaidOut(activity, "Bet slip (0)")
        assertTrue(slip.selectedOutcomes.value.isEmpty())

        slip.addEventToBetSlip(outcome("10011", "2.50"))
        Screen.awaitLaidOut(activity, "Bet slip (1)")
        slip.addEventToBetSlip(outcome("20013", "5.50"))
        // two singles and their double
        Screen.awaitLaidOut(activity, "Bet slip (3)")
        assertEquals(listOf("10011", "20013"), slip.selectedOutcomes.value.map { it.id })
        // Clear all is the header's icon, its words only in the tooltip of a long press
        val clearAll = Screen.composeNodes(activity).first { SemanticsActions.OnLongClick in it.config }
        clearAll.config[SemanticsActions.OnLongClick].action!!.invoke()
        Screen.awaitLaidOut(activity, "Clear all")
        clearAll.config[SemanticsActions.OnClick].action!!.invoke()
        Screen.awaitLaidOut(activity, "Bet slip (0)")
        assertTrue(slip.selectedOutcomes.value.isEmpty())
    }
}
