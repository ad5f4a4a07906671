package gr.dorberen.store.kino

import gr.dorberen.store.R
import gr.dorberen.store.Screen
import gr.dorberen.store.StoreApplication
import gr.dorberen.store.StoreComponent
import gr.dorberen.store.domain.bets.entity.ISecure
import gr.dorberen.store.domain.bets.entity.KinoBet
import gr.dorberen.store.domain.bets.entity.KinoCouponType
import gr.dorberen.store.domain.game.OpapGame
import gr.dorberen.store.lobby.appGraph
import gr.dorberen.store.lobby.logInFromLobby
import gr.dorberen.store.lobby.openLobby
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.stub.LobbyEndpoints
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.BetRepository
import unnamed.DeviceStatus
import unnamed.StoreDataState
import unnamed.StoreStateHolder
import unnamed.formatAmountWithEuro

/** The Kino lobby (kinoLobbyFragment) opened from the lobby, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class KinoLobbyTest {
    private val backend = Backend.start()
    private val app = appGraph(R.id.appFragment)
    private val activity = app.first
    private val nav = app.second

    /** LB1/KN1: a logged-in player's Kino tap on the lobby opens the Kino lobby, whose latest bets offer the bet placed through the stand-in for its cost. */
    @Test
    fun aKinoTapOpensItsLobbyWithTheLatestBet() {
        val account = Backend.Account("306900000951", "Pass1!x", "", null).also { it.balance = 5.0; backend.accounts[it.msisdn] = it }
        LobbyEndpoints.setups[account.msisdn] = LobbyEndpoints.defaultSetup(account) + mapOf("game_order" to listOf("KINO"))
        logInFromLobby(activity, nav, "6900000951")
        val component = (activity.application as StoreApplication).generatedComponent() as StoreComponent
        StoreStateHolder.setStore(StoreDataState(DeviceStatus.IN_STORE, "1234", "T1", listOf("eid")))
        val bet = KinoBet(KinoCouponType.NORMAL).apply { numbers = mutableListOf(6, 16, 26) }
        val placed = runBlocking { component.get(BetRepository::class.java).placeBet(OpapGame.KINO, ISecure(), bet, null) }
        openLobby(activity, nav)
        // the lobby's prompts first: a non-member's join prompt (LB2), the advertising id
        Screen.await(activity, activity.getString(R.string.loyalty_prompt_go_to_account_btn))
        Screen.click(activity, activity.getString(R.string.loyalty_prompt_go_to_account_btn))
        Screen.click(activity, activity.getString(R.string.no))
        Screen.click(activity, "Play")
        repeat(40) { if (nav.currentDestination?.id != R.id.kinoLobbyFragment) { Screen.idle(); Thread.sleep(25) } }
        assertEquals(R.id.kinoLobbyFragment, nav.currentDestination!!.id)
        Screen.awaitLaidOut(activity, activity.getString(R.string.replayBetWithAmount, (placed.cost + placed.discount).formatAmountWithEuro()))
    }
}
