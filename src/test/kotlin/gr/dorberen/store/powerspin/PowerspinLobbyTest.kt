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
import gr.dorberen.store.stub.BetsEndpoints
import gr.dorberen.store.stub.LobbyEndpoints
import gr.dorberen.store.stub.MyBetsEndpoints
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.BetRepository

/** The Powerspin lobby (powerspinLobbyFragment) opened from the lobby, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class PowerspinLobbyTest {
    private val backend = Backend.start()
    private val app = appGraph(R.id.appFragment)
    private val activity = app.first
    private val nav = app.second

    private fun openLobby() = openLobby(activity, nav)

    /** LB1/PS9: a logged-in player's Powerspin tap on the lobby opens the Powerspin lobby, whose latest bets show the player's bet with what the stand-in paid it. */
    @Test
    fun aPowerspinTapOpensItsLobbyWithTheLatestBet() {
        val account = Backend.Account("306900000901", "Pass1!xy", "", null).also { it.balance = 5.0; backend.accounts[it.msisdn] = it }
        LobbyEndpoints.setups[account.msisdn] = LobbyEndpoints.defaultSetup(account) + mapOf("game_order" to listOf("POWERSPIN"))
        logInFromLobby(activity, nav, "6900000901")
        val component = (activity.application as StoreApplication).generatedComponent() as StoreComponent
        enterStoreForBets(activity)
        val bet = PowerspinBet().apply { powerspin.numbers.addAll(listOf(3, 8)) }
        runBlocking { component.get(BetRepository::class.java).placeBet(OpapGame.POWERSPIN, ISecure(), bet, null) }
        MyBetsEndpoints.winnings[BetsEndpoints.placed.getValue(account.msisdn).single()] = 8.0
        openLobby()
        // the lobby's prompts first: a non-member's join prompt (LB2), the advertising id
        Screen.await(activity, activity.getString(R.string.loyalty_prompt_go_to_account_btn))
        Screen.click(activity, activity.getString(R.string.loyalty_prompt_go_to_account_btn))
        // the join prompt's answer opens the loyalty registration, which the player's back closes (the lobby acts on taps once on top again)
        Screen.awaitValue { nav.currentDestination?.id?.takeIf { it == R.id.loyaltyRegistration } }
        nav.popBackStack()
        Screen.click(activity, activity.getString(R.string.no))
        Screen.click(activity, "Play")
        Screen.idleWhile(40, 25) { nav.currentDestination?.id != R.id.powerspinLobbyFragment }
        assertEquals(R.id.powerspinLobbyFragment, nav.currentDestination!!.id)
        Screen.awaitLaidOut(activity, "€8,00")
    }
}
