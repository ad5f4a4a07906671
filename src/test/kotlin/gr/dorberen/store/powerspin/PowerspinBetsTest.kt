package gr.dorberen.store.powerspin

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
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.BetRepository
import unnamed.DeviceStatus
import unnamed.StoreDataState
import unnamed.StoreStateHolder

/** The Powerspin bets hub (powerspinBetsFragment) opened from the Powerspin lobby, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class PowerspinBetsTest {
    private val backend = Backend.start()
    private val app = appGraph(R.id.appFragment)
    private val activity = app.first
    private val nav = app.second

    /** PS9/PS4/PS7: the Powerspin lobby's "my bets" (its empty latest bets) opens the bets hub, whose open tab lists the bet the player places, and its history tab that bet under the day's header. */
    @Test
    fun myBetsOpensTheHubWithTheOpenBet() {
        val account = Backend.Account("306900000911", "Pass1!x", "", null).also { it.balance = 5.0; backend.accounts[it.msisdn] = it }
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
        // the play screen's placing, in a store (the lobbies read the store state on their own)
        StoreStateHolder.setStore(StoreDataState(DeviceStatus.IN_STORE, "1234", "T1", listOf("eid")))
        val bet = PowerspinBet().apply { powerspin.numbers.addAll(listOf(3, 8)) }
        runBlocking { component.get(BetRepository::class.java).placeBet(OpapGame.POWERSPIN, ISecure(), bet, null) }
        Screen.click(activity, "Open")
        Screen.awaitLaidOut(activity, "View bet (")
        Screen.click(activity, "History")
        Screen.awaitLaidOut(activity, SimpleDateFormat("dd MMMM", Locale.getDefault()).format(Date()))
        Screen.awaitLaidOut(activity, "View bet (")
    }
}
