package gr.dorberen.store.powerspin

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import gr.dorberen.store.R
import gr.dorberen.store.Screen
import gr.dorberen.store.StoreApplication
import gr.dorberen.store.StoreComponent
import gr.dorberen.store.data.powerspin.model.PowerspinBet
import gr.dorberen.store.domain.game.OpapGame
import gr.dorberen.store.lobby.appGraph
import gr.dorberen.store.lobby.logInFromLobby
import gr.dorberen.store.lobby.openLobby
import gr.dorberen.store.stores.enterStore
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.stub.BetsEndpoints
import gr.dorberen.store.stub.LobbyEndpoints
import gr.dorberen.store.ui.powerspinlobby.play.selections.PowerspinPlaySelectionDialogFragment
import gr.dorberen.store.framework.db.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.SaveBetUseCase
import unnamed.SavedBetsUseCase
import unnamed.formatAmountWithEuro

/** Powerspin play (powerspinPlayFragment), opened by the bets hub's edit of a saved bet, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class PowerspinPlayTest {
    private val backend = Backend.start()
    private val app = appGraph(R.id.appFragment)
    private val activity = app.first
    private val nav = app.second

    /** The app's database is one for the whole JVM: the bets placed here leave it, so later lobbies start without them. */
    @After
    fun forgetTheBets() = runBlocking(Dispatchers.IO) {
        ((activity.application as StoreApplication).generatedComponent() as StoreComponent).get(AppDatabase::class.java).clearAllTables()
    }

    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    /** Picks [option] in the selections dialog that [opener] opens (PS2), and closes it. */
    private fun pick(opener: String, option: String) {
        Screen.click(activity, opener)
        Screen.awaitLaidOut(activity, option)
        Screen.click(activity, option)
        (all(activity.supportFragmentManager).first { it is PowerspinPlaySelectionDialogFragment } as DialogFragment).dismiss()
        Screen.idle()
    }

    /**
     * PS1/PS2: a saved bet's edit opens play on it; a colour, the numbers' bet cost and the consecutive draws picked
     * (the selections dialog) make the cost, the bet is saved, refused over the balance, and placed at the stand-in
     * for that cost.
     */
    @Test
    fun aSavedBetEditedInPlayIsSavedAndPlaced() {
        val account = Backend.Account("306900000921", "Pass1!xy", "", null).also { it.balance = 50.0; backend.accounts[it.msisdn] = it }
        LobbyEndpoints.setups[account.msisdn] = LobbyEndpoints.defaultSetup(account) + mapOf("game_order" to listOf("POWERSPIN"))
        logInFromLobby(activity, nav, "6900000921")
        openLobby(activity, nav)
        Screen.await(activity, activity.getString(R.string.loyalty_prompt_go_to_account_btn))
        Screen.click(activity, activity.getString(R.string.loyalty_prompt_go_to_account_btn))
        // the prompt's link has the lobby open the rewards registration (after its 300 ms); the player closes it
        Screen.await(activity, activity.getString(R.string.loyalty_registration_title))
        nav.popBackStack()
        Screen.click(activity, activity.getString(R.string.no))
        Screen.click(activity, "Play")
        Screen.awaitLaidOut(activity, activity.getString(unnamed.R.string.emptyBetsMessage))
        Screen.click(activity, activity.getString(unnamed.R.string.emptyBetsMessage))
        val component = (activity.application as StoreApplication).generatedComponent() as StoreComponent
        val saved = PowerspinBet().apply { powerspin.numbers.add(3) }
        runBlocking { component.get(SaveBetUseCase::class.java)(saved) }

        // the saved row's place opens the place-bet sheet, whose edit link opens play on the bet
        Screen.click(activity, "Saved")
        val place = activity.getString(unnamed.R.string.vl, saved.getCost().formatAmountWithEuro())
        Screen.awaitLaidOut(activity, place)
        Screen.click(activity, place)
        Screen.awaitLaidOut(activity, activity.getString(R.string.placeBetTitleNoVouchers))
        Screen.click(activity, activity.getString(R.string.placeBetLabel))
        Screen.awaitValue { nav.currentDestination?.id?.takeIf { it == R.id.powerspinPlayFragment } }
        Screen.awaitLaidOut(activity, activity.getString(R.string.powerspin_play_place, 0.5.formatAmountWithEuro()))

        // red, the numbers at €1 (two multipliers), 50 draws: (2 + 1) x 0.5 x 50
        Screen.click(activity, activity.getString(R.string.powerspin_zone_red))
        pick(activity.getString(R.string.powerspin_play_bet_cost, 0.5.formatAmountWithEuro()), 1.0.formatAmountWithEuro())
        pick(activity.getString(R.string.powerspin_play_draws, 1), "50")
        val placeBet = activity.getString(R.string.powerspin_play_place, 75.0.formatAmountWithEuro())
        Screen.awaitLaidOut(activity, placeBet)

        // the sheet's second action saves the bet
        Screen.click(activity, placeBet)
        Screen.awaitLaidOut(activity, activity.getString(R.string.saveBetslipTitle))
        Screen.click(activity, activity.getString(R.string.saveBetslipTitle))
        Screen.await(activity, activity.getString(R.string.powerspin_bet_saved))
        Screen.click(activity, activity.getString(R.string.positiveButtonText))
        assertEquals(2, runBlocking { component.get(SavedBetsUseCase::class.java).fetchSavedBets(OpapGame.POWERSPIN).first().size })

        // placed in a store: refused over the balance, then paid from it
        enterStore(activity)
        Screen.click(activity, placeBet)
        Screen.awaitLaidOut(activity, activity.getString(R.string.placeBetTitleNoVouchers))
        Screen.click(activity, "75.0")
        Screen.await(activity, activity.getString(R.string.insufficientBalanceMessage))
        Screen.click(activity, activity.getString(R.string.positiveButtonText))
        account.balance = 100.0
        Screen.click(activity, placeBet)
        Screen.awaitLaidOut(activity, activity.getString(R.string.placeBetTitleNoVouchers))
        Screen.click(activity, "75.0")
        Screen.idleWhile(80, 25) { BetsEndpoints.placed["306900000921"].isNullOrEmpty() }
        assertEquals(1 to 25.0, BetsEndpoints.placed.getValue("306900000921").size to account.balance)
    }
}
