package gr.dorberen.store.lobby

import androidx.recyclerview.widget.RecyclerView
import gr.dorberen.store.R
import gr.dorberen.store.Screen
import gr.dorberen.store.login.host
import gr.dorberen.store.login.logIn
import gr.dorberen.store.login.openLogin
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.stub.LobbyEndpoints
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.AppProviders
import unnamed.getOrCreateUuid

/** The lobby screen (dashboard_graph's start, where login lands) in AppActivity's graph, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class LobbyScreenTest {
    private val backend = Backend.start()
    private val app = appGraph(R.id.appFragment)
    private val activity = app.first
    private val nav = app.second

    private fun openLobby() = openLobby(activity, nav)

    /** Logged in from the lobby, and back on the lobby with the player's balance. */
    private fun logInFromLobby(number: String) {
        logInFromLobby(activity, nav, number)
        openLobby()
        Screen.await(activity, "€20,00")
    }

    private fun list(id: Int) = activity.host().childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<RecyclerView>(id).adapter!!

    /** LB1: a logged-out player's game tap opens the login; logged in, the lobby shows the player's set-up: its games in order, its banner, the balance. */
    @Test
    fun aGameTapLogsInAndTheLobbyShowsTheSetUp() {
        val account = Backend.Account("306900000711", "Pass1!xy", "", null).also { backend.accounts[it.msisdn] = it }
        LobbyEndpoints.setups[account.msisdn] = LobbyEndpoints.defaultSetup(account) + mapOf("game_order" to listOf("FIREBLAZE", "KINO"))
        logInFromLobby("6900000711")
        // a non-member: the join prompt (LB2) comes first; its Join opens the loyalty registration (whenever the lobby's
        // delay runs), which the player's back closes
        Screen.await(activity, activity.getString(R.string.loyalty_prompt_go_to_account_btn))
        Screen.click(activity, activity.getString(R.string.loyalty_prompt_go_to_account_btn))
        Screen.awaitValue { nav.currentDestination?.id?.takeIf { it == R.id.loyaltyRegistration } }
        nav.popBackStack()
        assertEquals(R.id.lobbyFragment, nav.currentDestination!!.id)
        Screen.idleWhile(40, 25) { list(R.id.gamesList).itemCount != 2 || list(R.id.promotionBannerRecycler).itemCount != 2 }
        assertEquals(2, list(R.id.gamesList).itemCount)
        assertEquals("NEW", Screen.texts(activity).first())
        assertEquals(2, list(R.id.promotionBannerRecycler).itemCount)
    }

    /** LB2: back on the lobby (its existence check), a player whose groups are all off gets the prompt; Allow reaches the stand-in. */
    @Test
    fun allOffPlayerAllowsCommunication() {
        val account = Backend.Account("306900000712", "Pass1!xy", AppProviders.getStorePrefs(activity).getOrCreateUuid(), null)
        account.communication = listOf(mapOf("preferenceType" to "COMMERCIAL", "category" to "GROUPS", "messageType" to "EMAIL", "selected" to false))
        backend.accounts[account.msisdn] = account
        logInFromLobby("6900000712")
        repeat(20) { Screen.idle(); Thread.sleep(25) }
        openLobby()
        Screen.await(activity, activity.getString(R.string.lobby_prefs_prompt_message))
        Screen.click(activity, activity.getString(R.string.lobby_prefs_prompt_accept))
        Screen.idleWhile(40, 25) { account.communication.single()["selected"] != true }
        assertEquals(true, account.communication.single()["selected"])
    }

    /** LB2/LY1/LY2: on the lobby after login, a loyalty player (the stand-in's flag) gets the new loyalty scheme prompt; Take me there closes it and opens the loyalty dashboard on its lobby. */
    @Test
    fun loyaltyPlayerGetsNewSchemePrompt() {
        backend.accounts["306900000713"] = Backend.Account("306900000713", "Pass1!xy", "", null).also { it.loyalty = true }
        // logged in from the More menu, so that no game tap continues past the lobby the prompt shows on
        activity.openLogin()
        activity.logIn("6900000713", "Pass1!xy")
        Screen.await(activity, "Quick login")
        Screen.click(activity, "Later")
        Screen.click(activity, activity.getString(unnamed.R.string.quickLoginCancelDialogConfirm))
        openLobby()
        Screen.await(activity, "Take me there")
        Screen.click(activity, "Take me there")
        Screen.await(activity, activity.getString(R.string.loyalty_dashboard_scan_bet))
        assertEquals(R.id.loyaltyDashboardFragment, nav.currentDestination!!.id)
        assertTrue(Screen.texts(activity).none { "Take me there" in it })
        assertTrue(activity.getString(R.string.loyaltyLobbyTitle) in Screen.texts(activity))
    }

    /** LB2/LY13: on the lobby the login lands on, a player outside the loyalty scheme gets the join prompt; its Join link closes it and hands the lobby the result, which opens the loyalty registration once the lobby's delay has run (the main looper's clock). */
    @Test
    fun nonLoyaltyPlayerGetsJoinPrompt() {
        backend.accounts["306900000714"] = Backend.Account("306900000714", "Pass1!xy", "", null)
        logInFromLobby("6900000714")
        val join = activity.getString(R.string.loyalty_prompt_go_to_account_btn)
        Screen.await(activity, join)
        Screen.click(activity, join)
        assertTrue(Screen.texts(activity).none { it == join })
        assertEquals(R.id.loyaltyRegistration, Screen.awaitValue { nav.currentDestination?.id?.takeIf { it != R.id.lobbyFragment } })
    }

    /** LB2: the lobby a logged-in player lands on asks for the advertising id; Yes (the id asked of Play Services, absent in this host) is remembered, so the next lobby asks no more. */
    @Test
    fun adIdConsentIsAskedOnce() {
        backend.accounts["306900000715"] = Backend.Account("306900000715", "Pass1!xy", "", null)
        val message = activity.getString(R.string.id_dialog_message)
        logInFromLobby("6900000715")
        Screen.await(activity, message)
        Screen.click(activity, activity.getString(R.string.yes))
        repeat(20) { Screen.idle(); Thread.sleep(25) }
        openLobby()
        repeat(20) { Screen.idle(); Thread.sleep(25) }
        assertTrue(Screen.texts(activity).none { it == message })
    }

    /** LB4: on the lobby the first back press shows the hint, the second closes the app. */
    @Test
    fun doubleBackCloses() {
        openLobby()
        activity.onBackPressedDispatcher.onBackPressed()
        Screen.await(activity, activity.getString(R.string.press_back_to_exit))
        assertFalse(activity.isFinishing)
        activity.onBackPressedDispatcher.onBackPressed()
        Screen.idle()
        assertTrue(activity.isFinishing)
    }
}
