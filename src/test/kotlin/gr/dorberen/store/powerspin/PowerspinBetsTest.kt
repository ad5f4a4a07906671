package gr.dorberen.store.powerspin

import gr.dorberen.store.stores.enterStoreForBets
import gr.dorberen.store.R
import gr.dorberen.store.Screen
import gr.dorberen.store.StoreApplication
import gr.dorberen.store.StoreComponent
import gr.dorberen.store.data.powerspin.model.PowerspinBet
import gr.dorberen.store.domain.bets.entity.ISecure
import gr.dorberen.store.domain.game.OpapGame
import gr.dorberen.store.lobby.appGraph
import gr.dorberen.store.lobby.logInFromLobby
import gr.dorberen.store.lobby.openLobby
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.stub.LobbyEndpoints
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import gr.dorberen.store.stub.BetsEndpoints
import gr.dorberen.store.ui.bottomsheet.bet.PlaceBetDialogFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.BetRepository
import unnamed.SaveBetUseCase
import unnamed.formatAmountWithEuro

/** The Powerspin bets hub (powerspinBetsFragment) opened from the Powerspin lobby, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class PowerspinBetsTest {
    private val backend = Backend.start()
    private val app = appGraph(R.id.appFragment)
    private val activity = app.first
    private val nav = app.second

    /**
     * PS9/PS4/PS7/PS5: the Powerspin lobby's "my bets" (its empty latest bets) opens the bets hub, whose open tab lists the
     * bet the player places, its history tab that bet under the day's header, and its saved tab places a saved bet.
     */
    @Test
    fun myBetsOpensTheHubWithTheOpenBet() {
        val account = Backend.Account("306900000911", "Pass1!xy", "", null).also { it.balance = 5.0; backend.accounts[it.msisdn] = it }
        LobbyEndpoints.setups[account.msisdn] = LobbyEndpoints.defaultSetup(account) + mapOf("game_order" to listOf("POWERSPIN"))
        logInFromLobby(activity, nav, "6900000911")
        openLobby(activity, nav)
        Screen.await(activity, activity.getString(R.string.loyalty_prompt_go_to_account_btn))
        Screen.click(activity, activity.getString(R.string.loyalty_prompt_go_to_account_btn))
        Screen.click(activity, activity.getString(R.string.no))
        Screen.click(activity, "Play")
        Screen.awaitLaidOut(activity, activity.getString(unnamed.R.string.emptyBetsMessage))
        Screen.click(activity, activity.getString(unnamed.R.string.emptyBetsMessage))
        assertEquals(R.id.powerspinBetsFragment, nav.currentDestination!!.id)

        val component = (activity.application as StoreApplication).generatedComponent() as StoreComponent
        // the play screen's placing, in the store the app finds
        enterStoreForBets(activity)
        val bet = PowerspinBet().apply { powerspin.numbers.addAll(listOf(3, 8)) }
        runBlocking { component.get(BetRepository::class.java).placeBet(OpapGame.POWERSPIN, ISecure(), bet, null) }
        Screen.click(activity, "Open")
        Screen.awaitLaidOut(activity, "View bet (")
        Screen.click(activity, "History")
        Screen.awaitLaidOut(activity, SimpleDateFormat("dd MMMM", Locale.getDefault()).format(Date()))
        Screen.awaitLaidOut(activity, "View bet (")
        // History's replay opens the place-bet sheet over the tabs; closed unanswered
        Screen.click(activity, activity.getString(R.string.powerspin_replay_bets))
        Screen.awaitLaidOut(activity, activity.getString(R.string.placeBetTitleNoVouchers))
        fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        (all(activity.supportFragmentManager).first { it is PlaceBetDialogFragment } as PlaceBetDialogFragment).dismiss()
        Screen.idle()

        runBlocking { component.get(SaveBetUseCase::class.java)(bet) }
        Screen.click(activity, "Saved")
        val place = activity.getString(unnamed.R.string.vl, bet.getCost().formatAmountWithEuro())
        Screen.awaitLaidOut(activity, place)
        Screen.click(activity, place)
        // the place-bet sheet answers "place" under the key the row asked with: its button shows the cost
        Screen.awaitLaidOut(activity, activity.getString(R.string.placeBetTitleNoVouchers))
        Screen.click(activity, bet.getCost().toFloat().toDouble().toString())
        // placed after the view model's pause, as the player's second wager
        Screen.awaitValue { BetsEndpoints.placed[account.msisdn]!!.takeIf { it.size == 2 } }
    }
}
