package gr.dorberen.store.sportsbook

import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import gr.dorberen.sportsbook.ui.home.RetailHomeViewModel
import gr.dorberen.sportsbook.ui.hotbets.TipsterHotBetsViewModel
import gr.dorberen.store.Screen
import gr.dorberen.store.StoreApplication
import gr.dorberen.store.StoreComponent
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.ui.app.AppActivity
import gr.dorberen.ui.presentation.main_activity.screens.betslip.BetSlipViewModel
import gr.dorberen.ui.presentation.main_activity.screens.live.LiveViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.AzMenuModelManager
import unnamed.BetSlipViewState
import unnamed.BottomNavigationBar
import unnamed.Deeplink
import unnamed.NavigationComponent

/**
 * SBK14: the bet builder. On a match's page with the bet builder on, the picks go into the slip's match acca (not the
 * single slip), which the slip shows with its picks and the bet service's price of them; a pick removed there, and the
 * acca built onto the slip as one leg.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h3000dp")
class BetBuilderTest {
    private val backend = Backend.start()
    private val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
    private lateinit var navController: NavHostController
    private lateinit var betSlip: BetSlipViewModel

    /** The sportsbook's graph over its footer (the slip, BottomNavigationBar), as the host lays them out; match 1-3's page opened. */
    private fun openMatch() {
        val component = (activity.application as StoreApplication).generatedComponent() as StoreComponent
        Screen.idle()
        activity.setContent {
            NavHost(rememberNavController(), startDestination = "sportsbook") {
                composable("sportsbook") {
                    navController = rememberNavController()
                    betSlip = hiltViewModel<BetSlipViewModel>()
                    Column {
                        Box(Modifier.weight(1f)) {
                            NavigationComponent(
                                Deeplink.None, navController, hiltViewModel<RetailHomeViewModel>(), hiltViewModel<TipsterHotBetsViewModel>(),
                                betSlip, hiltViewModel<LiveViewModel>(), remember { mutableStateOf(false) },
                                {}, {}, {}, {}, 0f, {}, {}, {}, component.get(AzMenuModelManager::class.java), { _, _, _ -> },
                                {}, {}, {},
                            )
                        }
                        BottomNavigationBar(navController, betSlip, null, 0, 48.dp, {}, {}, {}, {}, {}, true)
                    }
                }
            }
        }
        Screen.idle()
        activity.runOnUiThread { navController.navigate("HOME/event/1-3?eventType=UPCOMING") }
        Screen.awaitLaidOut(activity, "Match result")
    }

    /** The event page's bet builder switch tapped, and shown switched. */
    private fun toggleBetBuilder() {
        fun switch() = Screen.composeNodes(activity).firstOrNull { it.config.getOrNull(SemanticsProperties.Role) == Role.Switch }
        val before = checkNotNull(switch()) { "no bet builder switch; the screen shows ${Screen.texts(activity)}" }.config[SemanticsProperties.ToggleableState]
        switch()!!.config[SemanticsActions.OnClick].action!!.invoke()
        Screen.awaitValue { switch()?.takeIf { it.config[SemanticsProperties.ToggleableState] != before } }
    }

    /** The match acca view's remove of its row of [market] (the slip's row: the last text of it, the page's come first). */
    private fun removeFromAcca(market: String) {
        val row = Screen.composeNodes(activity).last { it.config.getOrNull(SemanticsProperties.Text)?.joinToString { t -> t.text } == market }
        row.parent!!.children.dropWhile { it.id != row.id }.first { SemanticsActions.OnClick in it.config }
            .config[SemanticsActions.OnClick].action!!.invoke()
        Screen.idle()
    }

    /** Build bet tapped while the acca cannot be built: the tap reaches only the panel, the acca of [picks] stays, nothing goes on the slip. */
    private fun assertNothingBuilt(picks: Int) {
        Screen.click(activity, "Build bet")
        assertEquals(picks, betSlip.outcomeUpdates.value.size)
        assertTrue(betSlip.selectedOutcomes.value.isEmpty())
    }

    @Test
    fun twoPicksMakeTheMatchAccaItsPriceAndItsBet() {
        openMatch()
        toggleBetBuilder()
        // the draw (3.20) and over 2.5 goals (1.90): the acca at their product, as the bet service prices the leg
        Screen.click(activity, "X")
        Screen.awaitLaidOut(activity, "Bet builder (1)")
        Screen.click(activity, "Over 2.5")
        Screen.awaitLaidOut(activity, "@6.08")
        assertTrue(Screen.texts(activity).toString(), Screen.texts(activity).containsAll(listOf("Bet builder (2)", "Build bet")))
        assertEquals(listOf("1-3-result-D", "1-3-goals-O"), betSlip.outcomeUpdates.value.map { it.id })
        assertTrue(betSlip.selectedOutcomes.value.isEmpty())

        // one removed in the slip: the acca of one is not enough to build
        removeFromAcca("Total goals over/under 2.5")
        Screen.awaitLaidOut(activity, "Bet builder (1)")
        assertEquals(listOf("1-3-result-D"), betSlip.outcomeUpdates.value.map { it.id })
        Screen.awaitLaidOut(activity, "Add at least two selections of this match to build a bet")
        assertNothingBuilt(1)

        // picked again and built: one leg of both on the slip, priced by the bet service
        Screen.click(activity, "Over 2.5")
        Screen.awaitLaidOut(activity, "@6.08")
        Screen.click(activity, "Build bet")
        val leg = Screen.awaitValue { betSlip.betBuildState.value.betSlip.singleBets.singleOrNull() }
        assertEquals("6.08", leg.decimal)
        assertEquals(listOf("1-3-result-D", "1-3-goals-O"), betSlip.selectedOutcomes.value.map { it.id })
        assertEquals(BetSlipViewState.COLLAPSED_VIEW, betSlip.viewState.value)
        assertTrue(betSlip.outcomeUpdates.value.isEmpty())
        Screen.awaitLaidOut(activity, "Bet slip (1)")
        // the slip's row of the leg at the leg's price, not its first pick's (3.20)
        Screen.awaitLaidOut(activity, "6.08")
        assertTrue(Screen.texts(activity).toString(), "6.08" in Screen.texts(activity))
    }

    /** Two picks of one market the bet service does not combine; the bet builder switched off clears the acca. */
    @Test
    fun picksOfOneMarketAreNotCombinedAndTheSwitchClearsThem() {
        openMatch()
        toggleBetBuilder()
        Screen.click(activity, "Over 2.5")
        Screen.click(activity, "Under 2.5")
        Screen.awaitLaidOut(activity, "These selections cannot be combined")
        assertNothingBuilt(2)

        toggleBetBuilder()
        Screen.awaitValue { betSlip.viewState.value.takeIf { it == BetSlipViewState.COLLAPSED_VIEW } }
        assertTrue(betSlip.outcomeUpdates.value.isEmpty())
        assertTrue(Screen.texts(activity).none { it.startsWith("Bet builder (") })
    }
}
