package gr.dorberen.store.sportsbook

import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.squareup.moshi.Moshi
import gr.dorberen.network_service.model.betslip.BetSlipApiRequest
import gr.dorberen.network_service.model.betslip.BetSlipApiResponse
import gr.dorberen.network_service.model.betslip.Leg
import gr.dorberen.network_service.model.betslip.Outcome
import gr.dorberen.network_service.model.betslip.reusable.Bet
import gr.dorberen.sportsbook.domain.model.betslip.BetSlipModel
import gr.dorberen.sportsbook.domain.model.betslip.OutcomeModel
import gr.dorberen.sportsbook.ui.betslip.SavedBetslipValue
import gr.dorberen.sportsbook.ui.mybets.RetailMyBetsViewModel
import gr.dorberen.store.R
import gr.dorberen.store.Screen
import gr.dorberen.store.StoreApplication
import gr.dorberen.store.StoreComponent
import gr.dorberen.store.lobby.entryViewModels
import gr.dorberen.store.lobby.appGraph
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.stub.EventEndpoints
import gr.dorberen.store.stub.LiveServEndpoints
import gr.dorberen.store.stub.SportsEndpoints
import gr.dorberen.store.ui.app.AppActivity
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.ApiResult
import unnamed.BetSlipApi
import unnamed.SavedBetSlipUseCase

/**
 * SBK15: the sportsbook's my bets (route MYBETSRETAIL/myBetsRetail), opened from the host's footer, for a
 * player signed in from the lobby: the footer's tab opens the open bets, with the placed bet, which cashed out shows
 * in the settled tab's lists, its row opening on its leg, and claimed leaves those to collect; the saved bets' tab shows a saved slip;
 * a partial cash-out leaves the bet open with the rest of its stake; a cashed-out bet's row returns what was cashed out and opens its cash-out history;
 * a bet on a live match plays the match's stream in its row.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp") // a tall phone: the bets' rows on screen between the host's header and its slip
class MyBetsScreenTest {
    private val today = SystemClock.setCurrentTimeMillis(Calendar.getInstance().timeInMillis)
    private val backend = Backend.start()
    private val controller = Robolectric.buildActivity(AppActivity::class.java).setup()
    private val app = appGraph(R.id.appFragment, activity = controller.get())
    private val activity = app.first
    private val component = (activity.application as StoreApplication).generatedComponent() as StoreComponent

    /** The activity ended after each test, as Android ends it (pause, stop, destroy): no player of its screens plays on into the next test. */
    @After
    fun close() {
        controller.pause().stop().destroy()
        Screen.idle()
    }

    /** The host's footer: its My bets tab opens the open bets, their rows laid out. */
    private fun openMyBets() {
        Screen.click(activity, "My bets")
        Screen.awaitLaidOut(activity, "Returns")
    }

    /** The my-bets screen's view model, as the host's sportsbook navigation keeps it (in its back stack entry's store). */
    private fun myBets(): RetailMyBetsViewModel =
        Screen.awaitValue { activity.entryViewModels().filterIsInstance<RetailMyBetsViewModel>().singleOrNull() }

    /** Signs [msisdn] into the sportsbook and places a single at 4.00 on the offer's outcome 10012. */
    private fun placeSingle(msisdn: String): ApiResult.Success<BetSlipApiResponse> {
        signIntoSportsbook(activity, app.second, backend, component, msisdn)
        return runBlocking {
            component.get(BetSlipApi::class.java).placeBet(BetSlipApiRequest(
                listOf(Leg(documentId = "1", options = null, outcomes = listOf(Outcome(id = "10012")))),
                listOf(Bet(betTypeRef = "SGL", stake = "4.00", legRefs = listOf("1"))),
            ))
        } as ApiResult.Success
    }

    /** A cash-out at an offer the bet service has changed since the row showed it is refused: the button says so. */
    @Test
    fun aCashoutAtAChangedOfferIsRefused() {
        val placed = placeSingle("306900031002")
        openMyBets()
        Screen.click(activity, "Cash out 3,60 €")
        LiveServEndpoints.cashouts[placed.value.data!!.id!!] = "3.20"
        Screen.click(activity, "Confirm cash out 3,60 €")
        Screen.awaitLaidOut(activity, "Cash out unavailable")
        assertEquals(16.0, backend.accounts["306900031002"]!!.balance, 0.001)
    }

    @Test
    fun theOpenBetsShowThePlacedBetAndTheSavedTabASavedSlip() {
        val placed = placeSingle("306900031001")
        val onOffer = SportsEndpoints.events.first()["id"] as String
        val slip = SavedBetslipValue(
            betSlip = BetSlipModel(outcomes = listOf(OutcomeModel(eventRef = onOffer, name = "Home", runnerNumber = null))),
            id = "saved-31", eventOutcomes = emptyList(), betSlipApiResponse = null, betSlipStakes = mapOf("SGL" to "2.00"),
            dateTimeSaved = "01/06/2026 10:00", timestamp = null,
        )
        runBlocking {
            component.get(SavedBetSlipUseCase::class.java)
                .saveBetSlip(component.get(Moshi::class.java).adapter(SavedBetslipValue::class.java).toJson(slip), slip.id)
        }

        // the footer's My bets tab: the open bets with their filters, the toolbar titled by the tab
        openMyBets()
        Screen.awaitLaidOut(activity, "Cash out")
        val myBets = myBets()
        val open = Screen.awaitValue { myBets.betsStateFlow.value.openBets.takeIf { it.isNotEmpty() } }
        assertTrue(open.map { it.id }.toString(), placed.value.data!!.id in open.map { it.id })
        // the tabs' row counts the open bets; the placed bet's row, with its stake
        Screen.awaitLaidOut(activity, "Open bets (${open.size})")
        assertTrue(Screen.texts(activity).toString(), Screen.texts(activity).containsAll(listOf("Open", "Stake", "4,00")))
        assertTrue(Screen.texts(activity).toString(), "Open bets: All" in Screen.texts(activity))

        // the bet cashed out by its row's button at the bet service's offer (nine tenths of the stake), a tap and the
        // confirming tap: the button shows the amount taken, the header the wallet's balance; the settled tab lists it, and among those to collect
        val bet = open.first { it.id == placed.value.data!!.id }
        Screen.click(activity, "Cash out 3,60 €")
        Screen.click(activity, "Confirm cash out 3,60 €")
        Screen.awaitLaidOut(activity, "Cashed out 3,60 €")
        Screen.awaitLaidOut(activity, "19,60 €")
        Screen.click(activity, "Settled")
        Screen.awaitLaidOut(activity, "To collect")
        assertEquals(bet.id, Screen.awaitValue { myBets.uiState.value.allSettledBets.betHistoryUiModelItems.singleOrNull() }.id)
        Screen.click(activity, "To collect")
        val row = Screen.awaitValue { myBets.uiState.value.settledBetsToRedeem.betHistoryUiModelItems.singleOrNull() }
        assertEquals(bet.id, row.id)
        // its row opened: its slip's details load, the leg shows its outcome
        val outcome = "Football team 2" // the offer's outcome 10012, of the football outright
        Screen.awaitLaidOut(activity, "Ticket ${row.barCode}")
        assertTrue(Screen.texts(activity).none { outcome in it })
        Screen.click(activity, "Ticket ${row.barCode}")
        Screen.awaitLaidOut(activity, outcome)
        // its payout claimed (as the row's claim sends it, id and barcode): it leaves those to collect
        activity.runOnUiThread { myBets.claimWinnings(row.id, row.barCode) }
        Screen.awaitLaidOut(activity, "No bets to collect")
        // claimed again: the bet service refuses, its answer shows as the claim's error
        activity.runOnUiThread { myBets.claimWinnings(row.id, row.barCode) }
        Screen.awaitLaidOut(activity, "no payout to collect")

        // the saved bets' tab: the slip, its selection and its stake
        Screen.click(activity, "Saved")
        Screen.awaitLaidOut(activity, "Transfer to bet slip")
        assertTrue(Screen.texts(activity).toString(), Screen.texts(activity).containsAll(listOf("Saved bets", "Home", "2,00")))
    }

    /** The open bet's cash-out settings opened: the button after its "Cash out 3,60 €" button. */
    private fun openCashoutSettings() {
        Screen.awaitLaidOut(activity, "Cash out 3,60 €")
        val button = Screen.composeNodes(activity).first { it.config.getOrNull(SemanticsProperties.Text)?.joinToString { t -> t.text } == "Cash out 3,60 €" }
            .let { var node: SemanticsNode? = it; while (node != null && SemanticsActions.OnClick !in node.config) node = node.parent; node!! }
        fun tree(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::tree)
        button.parent!!.children.dropWhile { it.id != button.id }.drop(1).flatMap(::tree).first { SemanticsActions.OnClick in it.config }
            .config[SemanticsActions.OnClick].action!!.invoke()
        Screen.idle()
    }

    /**
     * The row's cash-out settings (the icon beside its button) open the partial option, its slider on the bet
     * service's last partial offer (2.70, for 3.00 of the 4.00 staked): cashed out into the wallet (16 + 2.70), the
     * bet stays open with 1.00 staked.
     */
    @Test
    fun aPartialCashoutLeavesTheBetOpenWithTheRestOfItsStake() {
        placeSingle("306900031003")
        openMyBets()
        openCashoutSettings()
        Screen.awaitLaidOut(activity, "Stake left: 1,00€")
        Screen.click(activity, "Cash out 2,70 €")
        Screen.click(activity, "Confirm cash out 2,70 €")
        Screen.awaitLaidOut(activity, "Cashed out 2,70 €")
        Screen.awaitLaidOut(activity, "18,70 €")
        Screen.awaitLaidOut(activity, "Open bets (1)")
        assertTrue(Screen.texts(activity).toString(), "1,00" in Screen.texts(activity))
    }

    /**
     * The cash-out settings' auto option: an amount not above the offer (3.60) is refused under the field; 5.00 is set,
     * the row shows the rule, which the bet service keeps and applies: an offer of 5.00 cashes the bet out.
     */
    @Test
    fun anAutoCashoutRuleShowsActiveAndCashesTheBetOutAtItsAmount() {
        val msisdn = "306900031004"
        val betId = placeSingle(msisdn).value.data!!.id!!
        openMyBets()
        openCashoutSettings()
        Screen.click(activity, "Auto cash out")
        Screen.awaitLaidOut(activity, "Cash out when the offer reaches")
        Screen.type(activity, "3")
        Screen.click(activity, "Set auto cash out")
        Screen.awaitLaidOut(activity, "Enter more than the cash-out offer of 3,60 €")
        Screen.type(activity, "5")
        Screen.click(activity, "Set auto cash out")
        Screen.awaitLaidOut(activity, "Auto cash out set at 5,00 €")
        val bet = { SportsEndpoints.bets[msisdn]!!.first { it["id"] == betId } }
        assertEquals(mapOf("claimWinLimit" to "5.00", "status" to "ACTIVE"), bet()["autoCashout"])
        LiveServEndpoints.pushCashout(betId, "5.00")
        assertEquals("CASHED_OUT", bet()["status"])
    }

    @Test
    fun aCashedOutBetsRowOpensItsCashoutHistory() {
        placeSingle("306900031002")
        openMyBets()
        Screen.awaitLaidOut(activity, "Cash out")
        // cashed out at its offer (3.60) by its row's button: its row offers the history, whose dialog shows the amount paid
        Screen.click(activity, "Cash out 3,60 €")
        Screen.click(activity, "Confirm cash out 3,60 €")
        // the row, settled, returns what was cashed out
        Screen.awaitLaidOut(activity, "Cash-out history")
        val texts = Screen.texts(activity)
        val returns = texts.subList(texts.lastIndexOf("Returns"), texts.indexOf("Cashed out 3,60 €"))
        assertTrue(returns.toString(), "3,60" in returns)
        Screen.click(activity, "Cash-out history")
        Screen.awaitLaidOut(activity, "Cash-outs of this bet")
        val history = Screen.texts(activity)
        assertTrue(history.toString(), history.containsAll(listOf("Cash-out amount", "3.60 €", "Total cashed out", "Original stake")))
    }

    /**
     * A bet on the football outright (not live) and one on a live match with a stream (1-1's home win): only the live
     * match's row has the tracker and stream toggles; the live bets (the open bets' Live filter) show the match's row, whose
     * tracker's toggle shows the match tracker, and whose stream's toggle tapped, the bet service gives the player the
     * stream's access and the row plays it.
     */
    @Test
    @OptIn(androidx.compose.ui.InternalComposeUiApi::class)
    fun aLiveBetsRowPlaysItsMatchsStream() {
        placeSingle("306900031004")
        runBlocking {
            component.get(BetSlipApi::class.java).placeBet(BetSlipApiRequest(
                listOf(Leg(documentId = "1", options = null, outcomes = listOf(Outcome(id = "1-1-result-H")))),
                listOf(Bet(betTypeRef = "SGL", stake = "2.00", legRefs = listOf("1"))),
            ))
        } as ApiResult.Success
        val access = "api.sportsbook.example/v1/streams/access/event/1-1"
        val asked = backend.hits[access] ?: 0
        openMyBets()
        Screen.awaitLaidOut(activity, "Football team 2")
        val myBets = myBets()
        // the legs' events loaded: of the two rows on screen, only the live match's shows toggles, the outright's none
        Screen.awaitValue { myBets.betsStateFlow.value.openBets.takeIf { it.size == 2 && it.all { bet -> bet.legs.single().outcomes.single().event != null } } }
        assertEquals(1, Screen.awaitValue { toggles().takeIf { it.isNotEmpty() } }.size)
        Screen.click(activity, "Live")
        Screen.awaitLaidOut(activity, "Home team 1")
        assertTrue(Screen.texts(activity).none { "Football team 2" in it })
        // the match's row: the tracker's toggle shows the match tracker's page under it, the stream's the stream
        val row = Screen.awaitValue { toggles().singleOrNull() }
        assertEquals(2, row.size)
        row[0].config[SemanticsActions.OnClick].action!!.invoke()
        fun views(view: View): Sequence<View> = sequenceOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())
        Screen.awaitValue {
            Screen.composeRoots(activity).forEach { it.measureAndLayoutForTest() }
            views(activity.window.decorView).filterIsInstance<WebView>().firstOrNull()
        }
        toggles().single()[1].config[SemanticsActions.OnClick].action!!.invoke()
        Screen.awaitValue {
            Screen.composeRoots(activity).forEach { it.measureAndLayoutForTest() }
            Screen.composeNodes(activity).firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == "live_streaming_test_tag" }
        }
        assertEquals(asked + 1, backend.hits[access] ?: 0)
        assertTrue(EventEndpoints.streamed.toString(), "1-1" in EventEndpoints.streamed)
    }

    /** The laid-out rows of toggles in the bets' list (below its tabs, above the slip): pictures taking a tap side by side (the cash-out settings' icon stands alone). */
    @OptIn(androidx.compose.ui.InternalComposeUiApi::class)
    private fun toggles(): List<List<SemanticsNode>> {
        fun pictures(node: SemanticsNode): Boolean = SemanticsProperties.Text !in node.config && node.children.all(::pictures)
        Screen.composeRoots(activity).forEach { it.measureAndLayoutForTest() }
        fun bounds(text: String) = Screen.composeNodes(activity).first { it.config.getOrNull(SemanticsProperties.Text)?.joinToString()?.startsWith(text) == true }.boundsInRoot
        val list = bounds("Open bets (").bottom..bounds("Bet slip (").top
        return Screen.composeNodes(activity).filter { SemanticsActions.OnClick in it.config && pictures(it) && it.boundsInRoot.top in list }
            .groupBy { it.boundsInRoot.top }.values.filter { it.size > 1 }
    }
}
