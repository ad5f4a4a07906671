package gr.dorberen.store.sportsbook

import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.compose.rememberNavController
import gr.dorberen.sportsbook.ui.hotbets.HotBetsEvent
import gr.dorberen.sportsbook.ui.hotbets.TipsterHotBetsViewModel
import gr.dorberen.store.R
import gr.dorberen.store.Screen
import gr.dorberen.store.lobby.appGraph
import gr.dorberen.store.login.host
import gr.dorberen.store.stores.enterStore
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.stub.TipsterEndpoints
import gr.dorberen.store.ui.app.AppActivity
import gr.dorberen.store.ui.openbet.OpenBetFragment
import gr.dorberen.store.ui.openbet.OpenBetViewModel
import gr.dorberen.ui.presentation.main_activity.screens.betslip.BetSlipViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.HomeRouteName
import unnamed.HomeRoutes
import unnamed.HotBet
import unnamed.HotBetsSection
import unnamed.LoadingState
import unnamed.TipsterBetOutcome

/**
 * SBK17: the sportsbook's tipster hot bets section on the home route, its view model from the app's graph, handed the
 * tipsters' hot bets as its host hands them (HotBetsEvent.FetchData, OpenBet's getTipsterHotBets); their outcomes
 * priced from the stand-in's offer; a tip's price goes on the app's BetSlipViewModel.
 */
@RunWith(RobolectricTestRunner::class)
class HotBetsTest {
    private val backend = Backend.start()

    private fun tip(outcomeRef: String, occurrences: Long) =
        HotBet(3, occurrences, TipsterBetOutcome(outcomeRef, "Football team 2", "Winner", "Football league winner", null, null, null, "100", null, null))

    private fun open(hotBets: List<HotBet>, outrights: MutableList<String> = mutableListOf(), seeAll: MutableList<Unit> = mutableListOf()) =
        open(Robolectric.buildActivity(AppActivity::class.java).setup().get(), { hotBets }, outrights, seeAll)

    private fun open(activity: AppActivity, fetchHotBets: suspend () -> List<HotBet>, outrights: MutableList<String> = mutableListOf(), seeAll: MutableList<Unit> = mutableListOf()):
        Pair<AppActivity, () -> Pair<TipsterHotBetsViewModel, BetSlipViewModel>> {
        var models: Pair<TipsterHotBetsViewModel, BetSlipViewModel>? = null
        activity.setContent {
            NavHost(rememberNavController(), startDestination = HomeRoutes.homeRoute, route = HomeRouteName) {
                composable(HomeRoutes.homeRoute) {
                    val model = hiltViewModel<TipsterHotBetsViewModel>()
                    val betSlip = hiltViewModel<BetSlipViewModel>()
                    models = model to betSlip
                    LaunchedEffect(Unit) { model.handleEvent(HotBetsEvent.FetchData(fetchHotBets)) }
                    val state by model.state.collectAsState()
                    val selected by betSlip.selectedOutcomes.collectAsState()
                    HotBetsSection(state, { seeAll += Unit }, selected, betSlip::addEventToBetSlip, { _, _ -> }, { _, eventId, _ -> outrights += eventId })
                }
            }
        }
        return activity to { models!! }
    }

    /** A hot bet on an outright's outcome: its card, the outright opened, its price put on the slip; See all opens the hot bets. */
    @Test
    fun aHotBetsCardOpensItsOutrightAndPutsItsOutcomeOnTheSlip() {
        val outrights = mutableListOf<String>()
        val seeAll = mutableListOf<Unit>()
        val (activity, models) = open(listOf(tip("10012", 12)), outrights, seeAll)
        Screen.awaitLaidOut(activity, "Football team 2")
        val texts = Screen.texts(activity)
        assertTrue(texts.toString(), listOf("Hot bets", "Played 12 times", "Winner").all { it in texts })
        Screen.click(activity, "Winner")
        assertEquals(listOf("100"), outrights)
        Screen.click(activity, "4,00")
        assertEquals(listOf("10012"), Screen.awaitValue { models().second.selectedOutcomes.value.map { it.id }.takeIf { it.isNotEmpty() } })
        Screen.click(activity, "See all")
        assertEquals(1, seeAll.size)
    }

    /** The view model's check of the offer: a tip whose outcome the offer no longer holds is dropped. */
    @Test
    fun tipsOffTheOfferAreDropped() {
        val (activity, models) = open(listOf(tip("gone-1", 5), tip("10012", 7)))
        Screen.awaitLaidOut(activity, "Football team 2")
        val texts = Screen.texts(activity)
        assertTrue(texts.toString(), "Played 7 times" in texts && "Played 5 times" !in texts)
        assertEquals(1, models().first.state.value.hotBets.size)
    }

    /** No tips from the host (out of a store): no results, and no section. */
    @Test
    fun noTipsShowNoSection() {
        val (activity, models) = open(emptyList())
        Screen.awaitValue { models().first.state.value.loadingState.takeIf { it == LoadingState.NoResults } }
        assertFalse(Screen.texts(activity).toString(), "Hot bets" in Screen.texts(activity))
    }

    /**
     * The hot bets of the store the phone is in, as the sportsbook's host hands them: OpenBetFragment's view model
     * (its getTipsterHotBets, for the store the beacon names) asks the tipsters' API, signed in from the lobby.
     */
    @Test
    fun theStoresHotBetsAsTheSportsbookHostHandsThem() {
        TipsterEndpoints.hotBets["10013"] = mapOf("eventRef" to "100", "occurrences" to 9)
        try {
            val (activity, nav) = appGraph(R.id.appFragment)
            openSportsbookLogin(activity, nav, backend, "306900017001")
            enterStore(activity)
            val openBet = ViewModelProvider(activity.host().childFragmentManager.primaryNavigationFragment as OpenBetFragment)[OpenBetViewModel::class.java]
            open(activity, openBet::getTipsterHotBets)
            Screen.awaitLaidOut(activity, "Played 9 times")
            assertTrue(Screen.texts(activity).toString(), "Football team 3" in Screen.texts(activity))
        } finally {
            TipsterEndpoints.hotBets.remove("10013") // the tipsters' feed tests see the stand-in's hot bets too
        }
    }
}
