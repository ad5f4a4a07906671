/*
 * Drives three bet sheets through the real activity and navigation graph, seeding accounts,
 * sessions and wagers into Backend's maps and reading them back to see what the app sent. Each UI
 * test signs an account in, either by session cookie plus stored msisdn or through the lobby's
 * login. It then puts the device's bet table into a known state, clicks through screens by their
 * visible text, and asserts on Backend state or the database. One test skips the UI and drives
 * SuccessfulBetActionDialogViewModel directly after seeding PromotionsCache, then restores the
 * cache afterwards.
 */
package gr.dorberen.store.bets

import android.content.SharedPreferences
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import gr.dorberen.store.R
import gr.dorberen.store.Screen
import gr.dorberen.store.StoreApplication
import gr.dorberen.store.StoreComponent
import gr.dorberen.store.data.promotions.core.model.RemotePromotionOutcome
import gr.dorberen.store.domain.bets.entity.BetStatusType
import gr.dorberen.store.domain.bets.entity.KinoBet
import gr.dorberen.store.domain.bets.entity.KinoCouponType
import gr.dorberen.store.domain.findsuccess.entity.TicketProvider
import gr.dorberen.store.domain.game.OpapGame
import gr.dorberen.store.domain.promotion.core.entity.PromotionOutcomeType
import gr.dorberen.store.framework.db.AppDatabase
import gr.dorberen.store.framework.db.entity.bet.BetEntity
import gr.dorberen.store.lobby.appGraph
import gr.dorberen.store.lobby.logInFromLobby
import gr.dorberen.store.lobby.openLobby
import gr.dorberen.store.stores.allowStoreDetection
import gr.dorberen.store.stores.beaconInRange
import gr.dorberen.store.stores.enterStore
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.stub.BetsEndpoints
import gr.dorberen.store.stub.LobbyEndpoints
import gr.dorberen.store.ui.app.AppActivity
import gr.dorberen.store.ui.bets.model.BetCategoryType
import gr.dorberen.store.ui.bottomsheet.betting.SuccessfulBetActionDialogViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.BetRepository2
import unnamed.DeviceStatus
import unnamed.OperationResult2
import unnamed.PersistentCookieStore
import unnamed.PlaceBetUseCase
import unnamed.PromotionsCache
import unnamed.TicketUiState

/** The bet sheets the lists and lobbies open: after placing (BT7), saving a refused bet (BT8), bets missing on this device (BT9). */
@RunWith(RobolectricTestRunner::class)
class BetSheetsTest {
    /**
     * Each test seeds a different msisdn and session id into this backend, so their entries do not
     * overlap.
     */
    private val backend = Backend.start()

    /** BT7: History's replay placed through the place-bet sheet opens the after-placing sheet, whose join offer makes a non-member a member. */
    @Test
    fun aReplayedBetShowsTheTicketAndItsCallsToAction() {
        // Opens the My bets hub on its History tab. appGraph also returns the navigation
        // controller, which this test does not use.
        val (activity, _) = appGraph(R.id.myBetsFragment, bundleOf("selectedBetCategoryType" to BetCategoryType.History))
        // The application's generated component, from which the test fetches the app's own cookie
        // store, preferences, repositories and use cases with get.
        val component = (activity.application as StoreApplication).generatedComponent() as StoreComponent
        // A balance of 5.0 covers both 0.50 bets this test places (5.0 − 0.5 − 0.5 = 4.0 left).
        val account = Backend.Account("306900002301", "Pass1!xy", "", null).also { it.balance = 5.0; backend.accounts[it.msisdn] = it }
        // Signs the account in without the login screen: session sheets-1 maps to the msisdn here,
        // and the matching SESSION cookie is stored for the backend's URL below.
        backend.sessions["sheets-1"] = account.msisdn
        val url = backend.url.toHttpUrl()
        component.get(PersistentCookieStore::class.java).saveFromResponse(url, listOf(Cookie.parse(url, "SESSION=sheets-1")!!))
        // The app also reads the signed-in msisdn from preferences. commit writes synchronously,
        // so the value is there before the next step.
        component.get(SharedPreferences::class.java).edit().putString("PREFS_MSISDN", account.msisdn).commit()
        // The device is put in a store before placing, since a bet out of a store is refused (see
        // aBetRefusedOutOfAStoreIsSaved).
        enterStore(activity)
        runBlocking {
            // The device's bets are cleared so History lists only this bet. The placement must
            // succeed, or there is no row to replay.
            component.get(BetRepository2::class.java).deleteAllBets()
            assertEquals(OperationResult2.SUCCESS, component.get(PlaceBetUseCase::class.java).placeBet(OpapGame.KINO, KinoBet(KinoCouponType.NORMAL).apply { numbers = mutableListOf(1, 11, 21) }, null))
        }
        // The History row is found by its formatted stake, €0,50 with a comma decimal.
        val replay = activity.getString(R.string.bet_amount, "€0,50")
        Screen.awaitLaidOut(activity, replay)
        Screen.click(activity, replay)
        Screen.awaitLaidOut(activity, activity.getString(R.string.placeBetTitleNoVouchers))
        Screen.click(activity, "0.5")
        // placed again: the ticket's sheet, with the loyalty programme's offer to a non-member
        Screen.awaitLaidOut(activity, activity.getString(R.string.bet_placed_title))
        // Two wagers at the backend for this msisdn: the one placed through PlaceBetUseCase and
        // the replay.
        assertEquals(2, BetsEndpoints.placed.getValue(account.msisdn).size)
        Screen.click(activity, activity.getString(R.string.bet_placed_join))
        // Idles while the loyalty flag is still false, bounded by idleWhile's 80 and 25 arguments.
        // The assertion after it catches a wait that ran out.
        Screen.idleWhile(80, 25) { !account.loyalty }
        assertEquals(true, account.loyalty)
    }

    /** BT7: the after-placing sheet's big-win offer opens the QR of its serial number, and its participation opens the form's page. */
    @Test
    fun theBigWinOfferShowsItsQrAndOpensTheForm() {
        // Built straight from Robolectric, since only an activity is needed as the
        // ViewModelProvider's owner.
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        val cache = PromotionsCache.getOrCreate()
        val before = cache.outcomes
        // Replaces the cache's outcomes with one REAL_MONEY outcome carrying BW-2304, the value
        // the QR effect must hold. before keeps the old list.
        cache.setOutcomes(listOf(RemotePromotionOutcome(null, null, "BW-2304", PromotionOutcomeType.REAL_MONEY, null, null, null)))
        try {
            val viewModel = ViewModelProvider(activity)[SuccessfulBetActionDialogViewModel::class.java]
            viewModel.loadTicket(TicketProvider.OPEN_BET)
            // The state is read right after loadTicket, so loadTicket must set it before
            // returning. Any state other than BigWinnability fails this cast.
            val ticket = viewModel.ticketState.value as TicketUiState.BigWinnability
            ticket.onShowLoyaltyQrClicked()
            ticket.onRegisterLoyaltyClicked()
            // Both clicks show up as pending effects in dialogState, read here without rendering
            // the sheet.
            val effects = viewModel.dialogState.value
            assertEquals("BW-2304", effects.navigateToQrCode.state.value)
            assertEquals("https://stores.example/instant-win#formContainer", effects.navigateToMicrosite.state.value)
        } finally {
            // Restored in finally, even if an assertion failed, so later users of the cache do not
            // see the big-win outcome.
            cache.setOutcomes(before)
        }
    }

    /** BT9: the Kino lobby finds bets missing on this device and offers to retrieve them; retrieving takes the player's open wagers. */
    @Test
    fun theKinoLobbyOffersToRetrieveMissingBets() {
        // Opened at appFragment. The lobby is reached later through logInFromLobby and openLobby
        // with the returned nav controller.
        val (activity, nav) = appGraph(R.id.appFragment)
        val component = (activity.application as StoreApplication).generatedComponent() as StoreComponent
        val account = Backend.Account("306900002302", "Pass1!xy", "", null).also { it.balance = 5.0; backend.accounts[it.msisdn] = it }
        // The default lobby setup with game_order overridden to Kino only, so the Play tapped
        // later leads to Kino.
        LobbyEndpoints.setups[account.msisdn] = LobbyEndpoints.defaultSetup(account) + mapOf("game_order" to listOf("KINO"))
        // a wager the player placed elsewhere, still open
        val elsewhere = "e1sewhere00000000000000000002302"
        BetsEndpoints.placed[account.msisdn] = mutableListOf(elsewhere)
        BetsEndpoints.gameOf[elsewhere] = "KINO"
        // Logs in with the msisdn minus its leading 30, e.g. 306900002302 becomes 6900002302.
        logInFromLobby(activity, nav, account.msisdn.removePrefix("30"))
        // this device's bet that the wager service no longer finds here
        val dao = component.get(AppDatabase::class.java).getBetDao()
        // Clears the device's bets, then inserts one row with status OPAP_STORE_MISSING_BET. The
        // DAO calls run on Dispatchers.IO.
        runBlocking {
            component.get(BetRepository2::class.java).deleteAllBets()
            withContext(Dispatchers.IO) {
                dao.insertBets(BetEntity(gameId = OpapGame.KINO.gameName, date = System.currentTimeMillis(), firstDrawNumber = null, lastDrawNumber = null,
                    barcode = "m1ssing0000000000000000000002302", bet = null, betStatus = BetStatusType.OPAP_STORE_MISSING_BET, isFavorite = null))
            }
        }
        openLobby(activity, nav)
        // A logged-in player first gets the join prompt and the consent question. The
        // go-to-account button and then no clear both before Play.
        Screen.await(activity, activity.getString(R.string.loyalty_prompt_go_to_account_btn))
        Screen.click(activity, activity.getString(R.string.loyalty_prompt_go_to_account_btn))
        Screen.click(activity, activity.getString(R.string.no))
        Screen.click(activity, "Play")
        Screen.await(activity, activity.getString(R.string.missing_bets_title))
        Screen.click(activity, activity.getString(R.string.missing_bets_retrieve))
        // Waits until the missing-bets title has left the screen, meaning the retrieval ran and
        // the sheet closed.
        Screen.idleWhile(80, 25) { activity.getString(R.string.missing_bets_title) in Screen.texts(activity) }
        // Queried with the retrieved serial and a trailing %, so rows whose barcode begins with it
        // match. Exactly one row, marked OPAP_STORE_NEW_DEVICE, must exist.
        val kept = runBlocking { withContext(Dispatchers.IO) { dao.getBetsByBarcode("$elsewhere%").map { it.betStatus } } }
        assertEquals(listOf(BetStatusType.OPAP_STORE_NEW_DEVICE), kept)
    }

    /** BT8: a Eurojackpot bet refused out of a store offers to save it; saved, the confirmation shows and the slip is kept. */
    @Test
    fun aBetRefusedOutOfAStoreIsSaved() {
        val (activity, nav) = appGraph(R.id.appFragment)
        // no beacon in range: the app finds the phone out of any store (a store an earlier test entered is left)
        allowStoreDetection(activity)
        beaconInRange(activity, inRange = false) { it?.status == DeviceStatus.OUT_OF_STORE }
        val component = (activity.application as StoreApplication).generatedComponent() as StoreComponent
        // The balance of 50.0 is checked unchanged at the end, so the refused 2.50 slip must not
        // be charged.
        val account = Backend.Account("306900002303", "Pass1!xy", "", null).also { it.balance = 50.0; backend.accounts[it.msisdn] = it }
        // Eurojackpot comes first in game_order, so the lobby's Play leads to it.
        LobbyEndpoints.setups[account.msisdn] = LobbyEndpoints.defaultSetup(account) + mapOf("game_order" to listOf("EUROJACKPOT", "KINO"))
        logInFromLobby(activity, nav, account.msisdn.removePrefix("30"))
        val saved = component.get(AppDatabase::class.java).getSavedEurojackpotBetDao()
        // Empties the saved-slip table so the final count of 1 is this test's slip alone.
        runBlocking { withContext(Dispatchers.IO) { saved.clear() } }
        openLobby(activity, nav)
        Screen.await(activity, activity.getString(R.string.loyalty_prompt_go_to_account_btn))
        Screen.click(activity, activity.getString(R.string.loyalty_prompt_go_to_account_btn))
        Screen.click(activity, activity.getString(R.string.no))
        Screen.click(activity, "Play")
        // New slip, then Quick pick. Once €2,50 shows, tapping Columns 1 leads to the place-bet
        // sheet, where 2.5 confirms.
        Screen.awaitLaidOut(activity, "New slip")
        Screen.click(activity, "New slip")
        Screen.awaitLaidOut(activity, "Quick pick")
        Screen.click(activity, "Quick pick")
        Screen.awaitLaidOut(activity, "€2,50")
        Screen.click(activity, "Columns 1")
        Screen.awaitLaidOut(activity, activity.getString(R.string.placeBetTitleNoVouchers))
        Screen.click(activity, "2.5")
        // not in a store: the sheet says why and offers to save the slip
        Screen.awaitLaidOut(activity, activity.getString(R.string.requestButtonText))
        Screen.click(activity, activity.getString(R.string.requestButtonText))
        Screen.awaitLaidOut(activity, activity.getString(R.string.save_bet_success_message))
        // first takes the flow's current list of saved slips, which must hold exactly one.
        assertEquals(1, runBlocking { withContext(Dispatchers.IO) { saved.getAll().first().size } })
        // A null placed list means no wager reached the backend for this msisdn, and the balance
        // is still 50.0.
        assertEquals(null to 50.0, BetsEndpoints.placed[account.msisdn] to account.balance)
    }
}
