package gr.dorberen.store.sportsbook

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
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
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.LoadState3
import unnamed.LoginStorage
import unnamed.OpenBetAuthenticationBroadcast
import unnamed.PamWidgetRoutes
import unnamed.QuickLoginBridge
import unnamed.BetSlipViewState
import unnamed.SavedBetSlipUseCase
import unnamed.TipsterSetupStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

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
        // from noon the coupon also holds tomorrow's match, which can push the card off the screen
        list.config[SemanticsActions.ScrollToIndex].action!!.invoke(9)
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

    /** The sportsbook opened and signed into with [slips] as the tipster slips the store hands it; returns the host's slip. */
    private fun signInWithTipsterSlips(msisdn: String, slips: List<List<List<String>>>): BetSlipViewModel {
        val store = component.get(TipsterSetupStore::class.java)
        store.updateOutcomes(slips)
        try {
            signIntoSportsbook(activity, nav, backend, component, msisdn)
            val host = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first()
            return ViewModelProvider(host.childFragmentManager.primaryNavigationFragment!!)[BetSlipViewModel::class.java]
        } finally {
            store.clearOutcomes()
        }
    }

    /**
     * SBK14/SBK17: a tipster slip the store hands the host goes on the slip once the player is signed in: its two outcomes
     * priced from the offer, their singles and their double, which the collapsed slip shows by its type's label.
     */
    @Test
    fun aTipsterSlipHandedToTheHostShowsOnTheSlip() {
        val slip = signInWithTipsterSlips("306900003004", listOf(listOf(listOf("10012"), listOf("20013"))))
        Screen.awaitLaidOut(activity, "Bet slip (3)")
        assertEquals(listOf("10012", "20013"), slip.selectedOutcomes.value.map { it.id })
        assertEquals(2, slip.betBuildState.value.singleBets.count { it.name.isNotEmpty() })
        Screen.awaitLaidOut(activity, "Double")
        assertTrue(Screen.texts(activity).toString(), "DBL" !in Screen.texts(activity))
    }

    /** SBK14/SBK17: a tipster's several bets are each saved for later, as tipster slips, and the slip stays empty. */
    @Test
    fun aTipstersSeveralBetsAreSavedForLater() {
        val slip = signInWithTipsterSlips("306900003005", listOf(listOf(listOf("10012")), listOf(listOf("10011"), listOf("20013"))))
        val saved = component.get(SavedBetSlipUseCase::class.java)
        val slips = Screen.awaitValue { runBlocking { saved.getBetSlipModels().first() }.takeIf { it.size == 2 } }
        assertTrue(slips.toString(), slips.all { "\"isTipster\":true" in it })
        assertTrue(slips.toString(), slips.any { "10011" in it && "20013" in it })
        assertTrue(slip.selectedOutcomes.value.isEmpty())
    }

    /** SBK14: a slip past the player's daily payout is refused by the bet service: the host shows the slip's alert, whose button closes it. */
    @Test
    fun aSlipPastTheDailyPayoutShowsTheHostsAlert() {
        SportsEndpoints.dailyPayoutLimit = 5.0
        try {
            val slip = signInWithTipsterSlips("306900003006", listOf(listOf(listOf("10012"))))
            stakeAndPlace(slip)

            val message = activity.getString(unnamed.R.string.daily_payout_exceeded_message)
            Screen.awaitLaidOut(activity, message)
            Screen.click(activity, activity.getString(unnamed.R.string.daily_payout_exceeded_button))
            Screen.idleWhile(100, 50) { message in Screen.texts(activity) }
            assertTrue(Screen.texts(activity).none { it == message })
            assertNull(slip.getDialogState().value)
            assertEquals(BetSlipViewState.COLLAPSED_VIEW, slip.viewState.value)
        } finally {
            SportsEndpoints.dailyPayoutLimit = 1_000_000.0
        }
    }

    /** The slip's lone single staked 9 on its keypad and placed. */
    private fun stakeAndPlace(slip: BetSlipViewModel) {
        Screen.awaitLaidOut(activity, "Bet slip (1)")
        Screen.click(activity, "Stake")
        Screen.awaitLaidOut(activity, "9")
        Screen.click(activity, "9")
        Screen.awaitValue { slip.betBuildState.value.singleBets.single().takeIf { it.betMultiplier == "9.00" } }
        Screen.click(activity, Screen.texts(activity).first { it.startsWith("Place bet") })
    }

    /** SBK14: a slip refused for an ended session (ACCESS_DENIED) runs the host's session expiry: the player is logged out of the sportsbook. */
    @Test
    fun aSlipRefusedForAnEndedSessionLogsThePlayerOut() {
        val slip = signInWithTipsterSlips("306900003007", listOf(listOf(listOf("10012"))))
        SportsEndpoints.endedSessions += "306900003007"
        stakeAndPlace(slip)
        Screen.awaitValue { component.get(LoginStorage::class.java).getAccessToken().isNullOrEmpty().takeIf { it } }
        assertTrue(SportsEndpoints.bets["306900003007"].isNullOrEmpty())
        // the refused placement is over: the slip shows no placement in progress
        assertEquals(LoadState3.IDLE, slip.requestState.value)
    }

    /** SBK14: a stake above the wallet's balance is refused by the bet service: the slip offers a deposit, nothing is placed or taken. */
    @Test
    fun aStakeAboveTheWalletsBalanceIsRefused() {
        val slip = signInWithTipsterSlips("306900003008", listOf(listOf(listOf("10012"))))
        backend.accounts["306900003008"]!!.balance = 5.0
        stakeAndPlace(slip)
        Screen.awaitLaidOut(activity, "Your balance is not enough for this bet.")
        assertEquals(BetSlipViewState.INSUFFICIENT_FUNDS_VIEW, slip.viewState.value)
        assertTrue(Screen.texts(activity).contains("Deposit"))
        assertTrue(SportsEndpoints.bets["306900003008"].isNullOrEmpty())
        assertEquals(5.0, backend.accounts["306900003008"]!!.balance, 0.001)
    }

    /** SBK1/SBK14/SBK15: the header shows the wallet's balance: 20, less the 9 staked once placed, plus the 8.10 cashed out from the footer's My bets. */
    @Test
    fun theHeaderShowsTheWalletAfterAPlacementAndACashout() {
        val slip = signInWithTipsterSlips("306900003009", listOf(listOf(listOf("10012"))))
        Screen.awaitLaidOut(activity, "20 €")
        stakeAndPlace(slip)
        Screen.awaitLaidOut(activity, "11 €")
        Screen.click(activity, "Close")
        Screen.click(activity, "My bets")
        Screen.awaitLaidOut(activity, "Cash out 8,10 €")
        Screen.click(activity, "Cash out 8,10 €")
        Screen.click(activity, "Confirm cash out 8,10 €")
        Screen.awaitLaidOut(activity, "19,10 €")
        assertEquals(19.1, backend.accounts["306900003009"]!!.balance, 0.001)
    }

    /** SBK15: my bets' open single, from the footer's tab, shows its potential returns (9 at 4.00) and its event with its competition. */
    @Test
    fun myBetsOpenSingleShowsItsReturnsAndItsEvent() {
        val slip = signInWithTipsterSlips("306900003010", listOf(listOf(listOf("10012"))))
        stakeAndPlace(slip)
        Screen.click(activity, "Close")
        Screen.click(activity, "My bets")
        Screen.awaitLaidOut(activity, "Football league winner | Football")
        val texts = Screen.texts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("Returns", "36,00")) && texts.none { "null" in it })
    }

    /** SBK14/SBK7: the receipt's match alerts follow the bet's event at the follow push, and a second tap unfollows it. */
    @Test
    @OptIn(androidx.compose.ui.InternalComposeUiApi::class)
    fun theReceiptsMatchAlertsFollowTheBetsEvent() {
        val slip = signInWithTipsterSlips("306900003011", listOf(listOf(listOf("1-2-winner-1"))))
        stakeAndPlace(slip)
        Screen.awaitLaidOut(activity, "Bet ID")
        val bell = {
            var node = Screen.awaitValue {
                Screen.composeRoots(activity).forEach { it.measureAndLayoutForTest() }
                Screen.composeNodes(activity).firstOrNull { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("BetReceiptNotificationButton") == true }
            }
            while (SemanticsActions.OnClick !in node.config) node = node.parent!!
            node.config[SemanticsActions.OnClick].action!!.invoke()
            Screen.idle()
        }
        bell()
        Screen.awaitValue { SportsEndpoints.follows.values.firstOrNull { "1-2" in it } }
        bell()
        Screen.awaitValue { SportsEndpoints.follows.values.none { "1-2" in it }.takeIf { it } }
    }
}
