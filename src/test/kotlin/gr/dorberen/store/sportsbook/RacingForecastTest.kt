package gr.dorberen.store.sportsbook

import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import gr.dorberen.sportsbook.ui.home.RetailHomeViewModel
import gr.dorberen.sportsbook.ui.hotbets.TipsterHotBetsViewModel
import gr.dorberen.store.R
import gr.dorberen.store.Screen
import gr.dorberen.store.StoreApplication
import gr.dorberen.store.StoreComponent
import gr.dorberen.store.lobby.appGraph
import gr.dorberen.store.stub.Backend
import gr.dorberen.ui.presentation.main_activity.screens.betslip.BetSlipViewModel
import gr.dorberen.ui.presentation.main_activity.screens.live.LiveViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.AzMenuModelManager
import unnamed.BetSlipScreen
import unnamed.BetSlipViewState
import unnamed.Deeplink
import unnamed.HomeEvent
import unnamed.NavigationComponent

/**
 * SBK16/SBK14: a forecast placed from the racing page. Two runners in their places make the cast's line (the bet
 * service's line combinations, BetSlipEndpoints), which the racing slip shows and builds onto the slip as one leg; the
 * slip's screen places it for the signed-in player, and its receipt shows it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h3000dp")
class RacingForecastTest {
    private val backend = Backend.start()
    private val app = appGraph(R.id.appFragment)
    private val activity = app.first
    private val component = (activity.application as StoreApplication).generatedComponent() as StoreComponent
    private lateinit var outer: NavHostController
    private lateinit var navController: NavHostController
    private lateinit var betSlip: BetSlipViewModel
    private lateinit var retailHome: RetailHomeViewModel

    /** The [index]th node showing [text], tapped (its clickable parent). */
    private fun clickNth(text: String, index: Int) {
        var node: SemanticsNode? = Screen.composeNodes(activity)
            .filter { it.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { t -> t.text } == text }.elementAt(index)
        while (node != null && SemanticsActions.OnClick !in node.config) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        Screen.idle()
    }

    @Test
    fun aForecastOfTwoRunnersIsPlacedFromTheRacingPage() {
        signIntoSportsbook(activity, app.second, backend, component, "306900014301")
        activity.setContent {
            outer = rememberNavController()
            NavHost(outer, startDestination = "sportsbook") {
                composable("sportsbook") {
                    navController = rememberNavController()
                    betSlip = hiltViewModel<BetSlipViewModel>()
                    retailHome = hiltViewModel<RetailHomeViewModel>()
                    NavigationComponent(
                        Deeplink.None, navController, retailHome, hiltViewModel<TipsterHotBetsViewModel>(),
                        betSlip, hiltViewModel<LiveViewModel>(), remember { mutableStateOf(false) },
                        {}, {}, {}, {}, 0f, {}, {}, {}, component.get(AzMenuModelManager::class.java), { _, _, _ -> },
                        {}, {}, {},
                    )
                }
                // the host's slip, over the same view model
                composable("slip") {
                    BetSlipScreen(betSlip, true, isHidden = true, freeBetEnabled = false, showLoginDialog = {}, onDeposit = {})
                }
            }
        }
        Screen.idle()
        val home = Screen.awaitValue { if (::retailHome.isInitialized) retailHome else null }
        activity.runOnUiThread { home.onHomeEvent(HomeEvent.Initial) }
        Screen.awaitValue { component.get(AzMenuModelManager::class.java).assetsConfig.virtuals.takeIf { it.isNotEmpty() } }
        activity.runOnUiThread { navController.navigate("VIRTUALS") }
        Screen.awaitLaidOut(activity, "Race 1")
        Screen.click(activity, "Race 1")

        // the forecast: trap 1 first, trap 2 second make one line, which the racing slip shows by the runners' numbers
        Screen.awaitLaidOut(activity, "Forecast")
        Screen.click(activity, "Forecast")
        Screen.awaitLaidOut(activity, "2nd")
        clickNth("1st", 0)
        clickNth("2nd", 1)
        Screen.awaitLaidOut(activity, "1, 2")
        Screen.click(activity, "Build bet")
        // one leg of both runners, each with its place, priced by the bet service
        val leg = Screen.awaitValue { betSlip.betBuildState.value.singleBets.singleOrNull() }
        assertEquals(listOf("v79-1-forecast-1" to listOf("1"), "v79-1-forecast-2" to listOf("2")), betSlip.selectedOutcomes.value.map { it.id to it.places })
        assertTrue(betSlip.betBuildState.value.multipleBets.isEmpty())

        // the slip places it: a stake typed on its keypad, then the receipt
        activity.runOnUiThread { outer.navigate("slip") }
        Screen.awaitLaidOut(activity, "Bet slip (1)")
        Screen.click(activity, "Stake")
        Screen.awaitLaidOut(activity, "9")
        Screen.click(activity, "3")
        Screen.awaitValue { betSlip.betBuildState.value.singleBets.single().takeIf { it.betMultiplier == "3.00" } }
        Screen.click(activity, Screen.texts(activity).first { it.startsWith("Place bet") })
        Screen.awaitValue { betSlip.viewState.value.takeIf { it == BetSlipViewState.RECEIPT_VIEW } }
        Screen.awaitLaidOut(activity, "Bet ID: ${betSlip.betSlipEventsState.value.betId}")
        // trap 1's forecast at 15.00 and trap 2's at 20.00: the leg at 300.00, 3.00 staked returns 900.00
        assertTrue(Screen.texts(activity).toString(), Screen.texts(activity).containsAll(listOf(leg.name, "300.00", "3.00 €", "900.00 €")))
    }
}
