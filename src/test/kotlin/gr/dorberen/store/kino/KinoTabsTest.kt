package gr.dorberen.store.kino

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import gr.dorberen.store.R
import gr.dorberen.store.Screen
import gr.dorberen.store.domain.bets.entity.KinoParityType
import gr.dorberen.store.lobby.appGraph
import gr.dorberen.store.lobby.logInFromLobby
import gr.dorberen.store.lobby.openLobby
import gr.dorberen.store.stores.enterStoreForBets
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.stub.BetsEndpoints
import gr.dorberen.store.stub.LobbyEndpoints
import gr.dorberen.store.ui.kinolobby.info.KinoInfoFragment
import gr.dorberen.store.ui.play.columns.view.ColumnsSelectionView
import gr.dorberen.store.ui.play.parity.view.ParitySelectionView
import gr.dorberen.store.ui.play.selections.view.area.NumbersAreaView
import gr.dorberen.store.ui.play.view.tab.KinoTabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import unnamed.formatAmountWithEuro
import unnamed.formatEuroPrefixDouble
import java.util.concurrent.TimeUnit

/** The play section's parity and columns tabs, their options bar and its sheets, from the Kino lobby's action bar, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class KinoTabsTest {
    private val backend = Backend.start()
    private val app = appGraph(R.id.appFragment)
    private val activity = app.first
    private val nav = app.second

    private val tab: Fragment?
        get() = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!.childFragmentManager.primaryNavigationFragment
            ?.childFragmentManager?.findFragmentById(R.id.playNavHostFragment)?.childFragmentManager?.primaryNavigationFragment

    /** A logged-in player (balance 5) in store 1001 taps the Kino lobby's offers, then the play section's tab at [position] (1 parity, 2 columns). */
    private fun openTab(msisdn: String, position: Int): View {
        val account = Backend.Account(msisdn, "Pass1!xy", "", null).also { it.balance = 5.0; backend.accounts[it.msisdn] = it }
        LobbyEndpoints.setups[msisdn] = LobbyEndpoints.defaultSetup(account) + mapOf("game_order" to listOf("KINO"))
        logInFromLobby(activity, nav, msisdn.removePrefix("30"))
        enterStoreForBets(activity)
        openLobby(activity, nav)
        Screen.await(activity, activity.getString(R.string.loyalty_prompt_go_to_account_btn))
        Screen.click(activity, activity.getString(R.string.loyalty_prompt_go_to_account_btn))
        Screen.click(activity, activity.getString(R.string.no))
        Screen.click(activity, "Play")
        Screen.idleWhile(40, 25) { nav.currentDestination?.id != R.id.kinoLobbyFragment }
        // the action bar's offers open the play section with its statistics drawer closed (its new bet, open)
        Screen.click(activity, activity.getString(R.string.kino_nav_offers))
        frames { tab?.view == null }
        val tabs = tab!!.requireParentFragment().requireParentFragment().requireView().findViewById<KinoTabLayout>(R.id.kinoTabs)
        val first = tab
        tabs.getTabAt(position)!!.view.performClick()
        frames { tab === first || tab?.view == null }
        return tab!!.requireView()
    }

    /** Runs the main looper and its clock (a view model's delay, the next frames' layout) while [pending]. */
    private fun frames(pending: () -> Boolean) = repeat(100) { if (pending()) ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS) }

    /** A user's tap on a board that lays its items out as it draws: drawn once, then touched at [target]'s centre. */
    private fun tap(board: View, target: (View) -> Rect) {
        frames { board.width == 0 }
        board.draw(Canvas(Bitmap.createBitmap(board.width, board.height, Bitmap.Config.ARGB_8888)))
        val rect = target(board)
        board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, rect.exactCenterX(), rect.exactCenterY(), 0))
        Screen.idle()
    }

    private fun column(view: View, number: Int) = tap(view.findViewById<ColumnsSelectionView>(R.id.selectionView)) { board ->
        (board as ColumnsSelectionView).columnsList.first { it.number == number }.bounds
    }

    /** The sheet the bar opened: its board's cell for [number] tapped. */
    private fun pickInSheet(board: Int, number: Int) {
        val numbers = ShadowDialog.getLatestDialog().window!!.decorView.findViewById<NumbersAreaView>(board)
        tap(numbers) { numbers.numbers.first { it.number == number }.rect }
        ShadowDialog.getLatestDialog().dismiss()
        Screen.idle()
    }

    private fun placeBetText(cost: Double) = activity.getString(R.string.placeBetAmount, cost.formatAmountWithEuro())

    private fun placeBet(view: View, cost: String) {
        view.findViewById<View>(R.id.placeBetButton).performClick()
        Screen.awaitLaidOut(activity, activity.getString(R.string.placeBetTitleNoVouchers))
        Screen.click(activity, cost)
    }

    /** KN4: the parity tab's Evens, placed through the place-bet sheet, is a wager of the stand-in at its stake. */
    @Test
    fun theParityTabPlacesAParityBet() {
        val view = openTab("306900000961", 1)
        tap(view.findViewById<ParitySelectionView>(R.id.paritySelectionView)) { board ->
            (board as ParitySelectionView).paritiesList.first { it.parityType == KinoParityType.EVENS }.ballRect
        }
        placeBet(view, "0.5")
        Screen.idleWhile(80, 25) { BetsEndpoints.placed["306900000961"].isNullOrEmpty() }
        assertEquals(1 to 4.5, BetsEndpoints.placed.getValue("306900000961").size to backend.accounts.getValue("306900000961").balance)
    }

    /** KN5: two columns picked on the columns tab are placed as one wager that pays for each column. */
    @Test
    fun theColumnsTabPlacesTheColumnsPicked() {
        val view = openTab("306900000962", 2)
        column(view, 3)
        column(view, 7)
        placeBet(view, "1.0")
        Screen.idleWhile(80, 25) { BetsEndpoints.placed["306900000962"].isNullOrEmpty() }
        val wager = BetsEndpoints.wagers.getValue(BetsEndpoints.placed.getValue("306900000962").single())
        assertEquals(listOf(3, 7) to 4.0, ((wager["boards"] as List<*>).single() as Map<*, *>).let { board ->
            ((board["panels"] as List<*>).single() as Map<*, *>)["selection"].let { s -> (s as List<*>).map { (it as Number).toInt() } }
        } to backend.accounts.getValue("306900000962").balance)
    }

    /** KN6: the bar's stake opens the stake sheet; the multiplier picked there is the coupon's stake and sets its cost. */
    @Test
    fun theStakeSheetSetsTheStake() {
        val view = openTab("306900000963", 1)
        tap(view.findViewById<ParitySelectionView>(R.id.paritySelectionView)) { (it as ParitySelectionView).paritiesList.first().ballRect }
        view.findViewById<View>(R.id.stakeButton).performClick()
        Screen.idle()
        pickInSheet(R.id.numbersView, 3)
        assertEquals("Stake\n${1.5.formatEuroPrefixDouble()}" to placeBetText(1.5), view.findViewById<TextView>(R.id.stakeTxt).text.toString() to view.findViewById<TextView>(R.id.placeBetButton).text.toString())
    }

    /** KN7: the bar's consecutive draws open their sheet; the number picked there is how many draws the coupon plays, and its cost. */
    @Test
    fun theConsecutiveDrawsSheetSetsTheDraws() {
        val view = openTab("306900000964", 2)
        column(view, 1)
        view.findViewById<View>(R.id.consecutiveDrawsButton).performClick()
        Screen.idle()
        pickInSheet(R.id.numberSelectionView, 4)
        assertEquals("4" to placeBetText(2.0), view.findViewById<TextView>(R.id.consecutiveDrawsTxt).text.toString() to view.findViewById<TextView>(R.id.placeBetButton).text.toString())
    }

    /** KN10: the bar's + and − step the consecutive draws (− off at one draw), and the place-bet button waits for a pick and then shows the cost. */
    @Test
    fun theOptionsBarStepsTheDraws() {
        val view = openTab("306900000965", 1)
        val placeBet = view.findViewById<TextView>(R.id.placeBetButton)
        assertEquals(false to false, placeBet.isEnabled to view.findViewById<View>(R.id.decreaseDrawsBtn).isEnabled)
        tap(view.findViewById<ParitySelectionView>(R.id.paritySelectionView)) { (it as ParitySelectionView).paritiesList.first().ballRect }
        repeat(2) { Screen.click(activity, "+") }
        Screen.click(activity, "−")
        assertEquals(listOf("2", placeBetText(1.0), "true"), listOf(view.findViewById<TextView>(R.id.consecutiveDrawsTxt).text, placeBet.text, placeBet.isEnabled).map { it.toString() })
    }

    /** KN5/KN6: a stake over the player's balance is refused by the stand-in; the bar says so and the coupon stays. */
    @Test
    fun aStakeOverTheBalanceIsRefused() {
        val view = openTab("306900000966", 2)
        listOf(1, 2).forEach { column(view, it) }
        view.findViewById<View>(R.id.stakeButton).performClick()
        Screen.idle()
        pickInSheet(R.id.numbersView, 10)
        placeBet(view, "10.0")
        val message = { ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString() }
        Screen.idleWhile(80, 25) { message() == null }
        assertEquals(activity.getString(R.string.title_dialog_place_bet_insufficient_balance_text), message())
        assertTrue(BetsEndpoints.placed["306900000966"].isNullOrEmpty() && view.findViewById<TextView>(R.id.placeBetButton).isEnabled)
    }

    /** KN8: the Kino info sheet, shown as its host would show it, lists the game's numbered sections. */
    @Test
    fun theInfoSheetListsTheGamesSections() {
        KinoInfoFragment().show(activity.supportFragmentManager, null)
        Screen.awaitLaidOut(activity, "4. ${activity.getString(R.string.placeholder_primary)}")
        assertTrue(Screen.texts(activity).containsAll(listOf(activity.getString(R.string.kinoInfoTitle), "1. How to play")))
    }
}
