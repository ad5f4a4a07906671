/*
 * Drives the app's BetSlipViewModel directly, without its screen, for a player signed into the
 * sportsbook. Construction sets the clock, starts the backend and builds the app graph, in that
 * field order. Each test then takes the activity-scoped view model. Because the view model updates
 * its state asynchronously, the tests wait with Screen.awaitValue for the state they check.
 */
package gr.dorberen.store.sportsbook

import android.os.SystemClock
import androidx.lifecycle.ViewModelProvider
import gr.dorberen.network_service.model.betslip.MyBetsApiRequest
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome
import gr.dorberen.sportsbook.domain.model.reusable.Price
import gr.dorberen.store.R
import gr.dorberen.store.Screen
import gr.dorberen.store.StoreApplication
import gr.dorberen.store.StoreComponent
import gr.dorberen.store.lobby.appGraph
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.stub.LiveServEndpoints
import gr.dorberen.ui.presentation.main_activity.screens.betslip.BetSlipInputAction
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
import unnamed.BetSlipViewState

/**
 * SBK14: the bet slip (BetSlipViewModel from the app's graph) for a player signed into the sportsbook
 * from the lobby: an outcome added, staked on the slip's keypad and placed.
 */
@RunWith(RobolectricTestRunner::class)
class BetSlipTest {
    /**
     * Runs at construction, before the backend and the app graph start, setting Robolectric's
     * SystemClock to the wall-clock time; the stored value is never read.
     */
    private val today = SystemClock.setCurrentTimeMillis(Calendar.getInstance().timeInMillis)
    private val backend = Backend.start()
    /**
     * The pair's first element is the activity and its second the navigation controller passed to
     * signIntoSportsbook.
     */
    private val app = appGraph(R.id.appFragment)
    private val activity = app.first
    private val nav = app.second
    private val component = (activity.application as StoreApplication).generatedComponent() as StoreComponent

    /** An outcome of the stand-in's offer: its id starts with its event's market's id, which starts with the event's. */
    private fun outcome(id: String, decimal: String) =
        EventOutcome(id = id, eventId = id.take(3), prices = listOf(Price(decimal, 1, 1, 1, "", "", "", false, "LP")))

    @Test
    fun anOutcomeAddedStakedAndPlaced() {
        // Each test signs in its own number, so the open bets read at the end belong to this
        // player alone.
        signIntoSportsbook(activity, nav, backend, component, "306900014101")
        // ViewModelProvider on the activity returns the activity-scoped instance, the same one the
        // app's screens get from it.
        val slip = ViewModelProvider(activity)[BetSlipViewModel::class.java]

        slip.addEventToBetSlip(outcome("10012", "4.00"))
        // Adding an outcome builds the row asynchronously, so its single is awaited before being
        // read.
        val single = Screen.awaitValue { slip.betBuildState.value.singleBets.singleOrNull() }
        assertEquals(listOf("10012"), slip.selectedOutcomes.value.map { it.id })
        assertEquals(4.0, single.outcome, 0.0)

        // the stake field focused, 2,5 typed on the keypad
        slip.setCurrentBetUiItem(single)
        // The row is made current first, then focused, then typed into; keys reach the stake only
        // in this order.
        listOf(BetSlipInputAction.FocusChangeAction(true), BetSlipInputAction.TextInputAction("2"), BetSlipInputAction.DotAction, BetSlipInputAction.TextInputAction("5"))
            .forEach(slip::updateStake)
        // The field shows the decimal comma, "2,5", while the single's betMultiplier is formatted
        // with a dot as "2.50".
        assertEquals("2,5", single.stakeTextFieldValue.value.text)
        assertEquals("2.50", slip.betBuildState.value.singleBets.single().betMultiplier)

        slip.placeBet()
        // Placing is asynchronous; the bet id is read only once the receipt view is reached.
        Screen.awaitValue { slip.viewState.value.takeIf { it == BetSlipViewState.RECEIPT_VIEW } }
        val betId = slip.betSlipEventsState.value.betId
        val open = runBlocking { component.get(BetSlipApi::class.java).getMyBetsWithCashouts(MyBetsApiRequest(), true) } as ApiResult.Success
        assertEquals(listOf(betId to "2.50"), open.value.data!!.map { it.id to it.stake })
    }

    /** SBK14 with SV11: a price change the live service pushes for an outcome on the slip shows on its row. */
    @Test
    fun aPushedPriceChangeShowsOnTheSlip() {
        // A snapshot of the subscribed clients, so the subscription opened by this slip can be
        // told apart.
        val earlier = LiveServEndpoints.clients.toList()
        val slip = ViewModelProvider(activity)[BetSlipViewModel::class.java]
        slip.addEventToBetSlip(outcome("10012", "4.00"))
        Screen.awaitValue { slip.betBuildState.value.singleBets.singleOrNull() }
        // Event "100" comes from outcome("10012") via take(3); the push below is sent only after a
        // client subscribed to it exists.
        Screen.awaitValue { LiveServEndpoints.clients.firstOrNull { it !in earlier && "100" in it.events } }

        try {
            assertTrue(LiveServEndpoints.pushPrice("100", "1001", "10012", "3.75") >= 1)
            // The row is awaited until its price reads 3.75 instead of 4.00, and it must then
            // carry priceChanged.
            val row = Screen.awaitValue { slip.betBuildState.value.singleBets.singleOrNull()?.takeIf { it.outcome == 3.75 } }
            assertTrue(row.priceChanged)
        } finally {
            // Restores 4.00 even when an assertion fails, since LiveServEndpoints is shared by the
            // tests that follow.
            LiveServEndpoints.pushPrice("100", "1001", "10012", "4.00")
        }
    }

    /** SBK14: a slip without a stake places nothing. */
    @Test
    fun aSlipWithoutStake() {
        signIntoSportsbook(activity, nav, backend, component, "306900014102")
        val slip = ViewModelProvider(activity)[BetSlipViewModel::class.java]

        slip.addEventToBetSlip(outcome("10011", "2.50"))
        Screen.awaitValue { slip.betBuildState.value.singleBets.singleOrNull() }
        // With no stake typed, placeBet leaves the view collapsed straight away, with no wait, and
        // amountText stays null.
        slip.placeBet()
        assertEquals(BetSlipViewState.COLLAPSED_VIEW, slip.viewState.value)
        assertTrue(slip.amountText.value == null)
    }
}
