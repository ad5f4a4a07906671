package gr.dorberen.store.sportsbook

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import gr.dorberen.store.R
import gr.dorberen.store.Screen
import gr.dorberen.store.StoreApplication
import gr.dorberen.store.StoreComponent
import gr.dorberen.store.lobby.appGraph
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.stub.SportsEndpoints
import gr.dorberen.ui.presentation.main_activity.screens.betslip.BetSlipViewModel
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
        // the sportsbook is the signed-in player's: the login comes first, its quick-login offer put off
        val page = openSportsbookLogin(activity, nav, backend, msisdn)
        assertEquals(R.id.openBetDestination, nav.currentDestination!!.id)

        fun views(view: View): Sequence<View> = sequenceOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).asSequence().flatMap { views(group.getChildAt(it)) } } ?: emptySequence())
        val web = views(activity.window.decorView).filterIsInstance<WebView>().first()
        assertEquals(component.get(PamWidgetRoutes::class.java).authUrl, shadowOf(web).lastLoadedUrl)
        return page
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

    /**
     * SBK1/SBK2/SBK14: the host itself lays out the sportsbook's graph: its home loads its sections, and an outcome tapped there
     * goes to the slip, which the host's footer shows with its count over the tabs; a tab opens its graph.
     */
    @Test
    fun theHostShowsTheHomeAndAnOutcomeGoesToTheSlip() {
        openSportsbook("306900003003")
        // the home's list, which the host's first load fills: the next-24h coupon eighth, the boosted match's card below it
        val list = Screen.awaitValue { Screen.composeNodes(activity).firstOrNull { SemanticsActions.ScrollToIndex in it.config } }
        list.config[SemanticsActions.ScrollToIndex].action!!.invoke(8)
        Screen.awaitLaidOut(activity, "Football match 2")
        Screen.awaitLaidOut(activity, "6,00")
        // the card's boosted price puts its outcome on the slip
        Screen.click(activity, "6,00")

        // the slip the host hands its graph: the open-bet fragment's
        val host = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first()
        val openBet: Fragment = host.childFragmentManager.primaryNavigationFragment!!
        val slip = ViewModelProvider(openBet)[BetSlipViewModel::class.java]
        assertEquals(listOf("1-2-winner-1"), Screen.awaitValue { slip.selectedOutcomes.value.takeIf { it.isNotEmpty() } }.map { it.id })

        // the footer: the slip counts it; the virtuals tab opens the virtuals' landing
        Screen.awaitLaidOut(activity, "Bet slip (1)")
        assertTrue(Screen.texts(activity).none { "Virtual football" in it })
        Screen.click(activity, "Virtuals")
        Screen.awaitLaidOut(activity, "Virtual football")
    }
}
