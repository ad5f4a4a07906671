package gr.dorberen.store.sportsbook

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import gr.dorberen.store.R
import gr.dorberen.store.Screen
import gr.dorberen.store.StoreApplication
import gr.dorberen.store.StoreComponent
import gr.dorberen.store.lobby.appGraph
import gr.dorberen.store.lobby.openLobby
import gr.dorberen.store.lobby.tapBarItem
import gr.dorberen.store.login.logIn
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.stub.SportsEndpoints
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.LoginStorage
import unnamed.OpenBetAuthenticationBroadcast
import unnamed.PamWidgetRoutes
import unnamed.QuickLoginBridge

/** SBK1/LG4: the in-store sportsbook, opened from the lobby's games menu, and its bet-shop login. */
@RunWith(RobolectricTestRunner::class)
class SportsbookHostTest {
    private val backend = Backend.start()
    private val app = appGraph(R.id.appFragment)
    private val activity = app.first
    private val nav = app.second
    private val component = (activity.application as StoreApplication).generatedComponent() as StoreComponent

    /** A signed-in player in the lobby opens Sports betting from the games menu; the sportsbook's login page is loaded. */
    private fun openSportsbook(msisdn: String): QuickLoginBridge {
        backend.accounts[msisdn] = Backend.Account(msisdn, "Pass1!xy", "", null)
        openLobby(activity, nav)
        tapBarItem(activity, activity.getString(R.string.lobby_nav_games))
        Screen.await(activity, activity.getString(R.string.lobby_menu_sportsbook))
        Screen.click(activity, activity.getString(R.string.lobby_menu_sportsbook))
        // the sportsbook is the signed-in player's: the login comes first, its quick-login offer put off
        Screen.await(activity, "Forgot your password?")
        activity.logIn(msisdn.removePrefix("30"), "Pass1!xy")
        Screen.await(activity, "Quick login")
        Screen.click(activity, "Later")
        Screen.click(activity, activity.getString(unnamed.R.string.quickLoginCancelDialogConfirm))
        Screen.idleWhile(100, 50) { nav.currentDestination?.id != R.id.openBetDestination }
        assertEquals(R.id.openBetDestination, nav.currentDestination!!.id)

        fun views(view: View): Sequence<View> = sequenceOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).asSequence().flatMap { views(group.getChildAt(it)) } } ?: emptySequence())
        val web = Screen.awaitValue { views(activity.window.decorView).filterIsInstance<WebView>().firstOrNull() }
        assertEquals(component.get(PamWidgetRoutes::class.java).authUrl, shadowOf(web).lastLoadedUrl)
        return shadowOf(web).getJavascriptInterface("ANDROID") as QuickLoginBridge
    }

    /** SBK1/LG4: the login page hands over the code it issued; the sportsbook exchanges it and the player is signed in. */
    @Test
    fun theBetShopsLoginSignsThePlayerIntoTheSportsbook() {
        val page = openSportsbook("306900003001")
        SportsEndpoints.codes["host-code-1"] = "306900003001"
        page.handleRedirectUrl("https://localhost:8080/?code=host-code-1")

        val broadcast = component.get(OpenBetAuthenticationBroadcast::class.java)
        Screen.idleWhile(100, 50) { !broadcast.loading.value }
        assertTrue(broadcast.loading.value)
        assertTrue(component.get(LoginStorage::class.java).getAccessToken()!!.isNotEmpty())
    }

    /** LG4: a code the OpenID server refuses shows the wallet's login; its Back leads to the store's lobby. */
    @Test
    fun aRefusedCodeShowsTheWalletLoginWhoseBackLeadsToTheLobby() {
        val page = openSportsbook("306900003002")
        page.handleRedirectUrl("https://localhost:8080/?code=never-issued")

        Screen.await(activity, activity.getString(R.string.wallet_login_title))
        Screen.click(activity, activity.getString(R.string.wallet_login_back))
        Screen.idleWhile(100, 50) { nav.currentDestination?.id != R.id.lobbyFragment }
        assertEquals(R.id.lobbyFragment, nav.currentDestination!!.id)
    }
}
