package gr.dorberen.store.eurojackpot

import gr.dorberen.store.R
import gr.dorberen.store.Screen
import gr.dorberen.store.lobby.appGraph
import gr.dorberen.store.lobby.logInFromLobby
import gr.dorberen.store.lobby.openLobby
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.stub.LobbyEndpoints
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.formatMillis

/** The Eurojackpot lobby (eurojackpotLobbyFragment) opened from the lobby's tile, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class EurojackpotHostTest {
    private val backend = Backend.start()
    private val app = appGraph(R.id.appFragment)
    private val activity = app.first
    private val nav = app.second

    private fun openEurojackpot(msisdn: String) {
        val account = Backend.Account(msisdn, "Pass1!xy", "", null).also { it.balance = 50.0; backend.accounts[it.msisdn] = it }
        LobbyEndpoints.setups[account.msisdn] = LobbyEndpoints.defaultSetup(account) + mapOf("game_order" to listOf("EUROJACKPOT"))
        logInFromLobby(activity, nav, msisdn.removePrefix("30"))
        openLobby(activity, nav)
        Screen.await(activity, activity.getString(R.string.loyalty_prompt_go_to_account_btn))
        Screen.click(activity, activity.getString(R.string.loyalty_prompt_go_to_account_btn))
        Screen.click(activity, activity.getString(R.string.no))
        Screen.click(activity, "Play")
        Screen.idleWhile(40, 25) { nav.currentDestination?.id != R.id.eurojackpotLobbyFragment }
        assertEquals(R.id.eurojackpotLobbyFragment, nav.currentDestination!!.id)
    }

    /** EJ1/EJ2: the lobby's Eurojackpot tile opens the Eurojackpot lobby: the balance, the banner's next draw (the stand-in's, daily at midnight UTC), its bets' tabs and bar. */
    @Test
    fun theTileOpensTheLobby() {
        openEurojackpot("306900000961")
        val day = 24 * 60 * 60_000L
        Screen.awaitLaidOut(activity, ((System.currentTimeMillis() / day + 1) * day).formatMillis("EEEE HH:mm"))
        Screen.awaitLaidOut(activity, "Latest bets")
        assertTrue(Screen.texts(activity).containsAll(listOf("€50,00", "Favourites", "New slip")))
    }
}
