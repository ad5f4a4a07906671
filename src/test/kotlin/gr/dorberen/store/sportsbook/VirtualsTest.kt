package gr.dorberen.store.sportsbook

import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.compose.rememberNavController
import gr.dorberen.sportsbook.ui.virtuals.main.VirtualsViewModel
import gr.dorberen.store.Screen
import gr.dorberen.store.StoreApplication
import gr.dorberen.store.StoreComponent
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.ui.app.AppActivity
import gr.dorberen.ui.presentation.main_activity.screens.betslip.BetSlipViewModel
import gr.dorberen.ui.presentation.main_activity.screens.home.HomeViewModel
import kotlinx.collections.immutable.persistentListOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.AzMenuModelManager
import unnamed.HomeEvent
import unnamed.VirtualsContent

/**
 * SBK16: the virtual sports' landing in the VIRTUALS graph's start route (SportsNavigator.VirtualsScreen's way: the
 * view model from the app's graph, the slip's outcomes, the navigator's callbacks), after the sportsbook's home has
 * fetched the CMS's assets configuration, whose virtuals are the landing's sections (VirtualsEndpoints).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h4000dp") // a tall phone: every section of the landing on screen
class VirtualsTest {
    private val backend = Backend.start()

    /** The landing lists the virtual sports with their next events; a sport's chip, its "See all" and a race open their pages; a runner goes to the slip. */
    @Test
    fun theLandingListsTheVirtualSportsAndOpensThem() {
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        val component = (activity.application as StoreApplication).generatedComponent() as StoreComponent
        val opened = mutableListOf<String>()
        lateinit var navController: NavHostController
        lateinit var slip: BetSlipViewModel
        activity.setContent {
            navController = rememberNavController()
            NavHost(navController, startDestination = "HOME/start") {
                composable("HOME/start") {
                    val home = hiltViewModel<HomeViewModel>()
                    LaunchedEffect(Unit) { home.onHomeEvent(HomeEvent.Initial) }
                }
                navigation(startDestination = "VIRTUALS/main", route = "VIRTUALS") {
                    composable("VIRTUALS/main") {
                        val betSlip = hiltViewModel<BetSlipViewModel>().also { slip = it }
                        VirtualsContent(
                            viewModel = hiltViewModel<VirtualsViewModel>(),
                            betSlipState = betSlip.selectedOutcomes.collectAsState(),
                            totalHotBets = persistentListOf(),
                            onHotBetsClicked = {},
                            toolbarHeight = 0f,
                            openUrlOnExternalBrowser = { opened += "url:$it" },
                            onVirtualLeagueClicked = { code, name -> opened += "sport:$code:$name" },
                            onVirtualTournamentClicked = { code, name, eventId, tag -> opened += "tournament:$code:$name:$eventId:$tag" },
                            onAddOutcomeToBetSlip = betSlip::addEventToBetSlip,
                            onShowVirtualsBanner = { opened += "banner:${it.link}" },
                            trackingModels = emptyList(),
                        )
                    }
                }
            }
        }
        // the home's start fetches the assets configuration into the sportsbook's menu holder
        val menu = component.get(AzMenuModelManager::class.java)
        runCatching { Screen.awaitValue { menu.assetsConfig.virtuals.takeIf { it.isNotEmpty() } } }.onFailure {
            error("the home's start brought no virtuals; the stand-in's CMS calls: ${backend.hits.filterKeys { "cms" in it }}")
        }
        navController.navigate("VIRTUALS")

        Screen.awaitLaidOut(activity, "Race 3")
        // the sections load apart: the matchday's goals event (its section's featured event) may come last
        Screen.awaitLaidOut(activity, "Round 1 goals")
        val texts = Screen.texts(activity)
        assertTrue(
            texts.toString(),
            texts.containsAll(listOf("Virtuals", "Virtual football", "Virtual football match 1", "Matchday", "Round 1 goals", "Featured", "Greyhound racing", "Race 1")),
        )

        Screen.click(activity, "Matchday")
        Screen.click(activity, "See all")
        Screen.click(activity, "Race 2")
        assertEquals(listOf("sport:MATCHDAY:Matchday", "sport:FOOTBALL:Virtual football", "tournament:RACING:Greyhound racing:v79-2:v79"), opened)

        // the first race's trap 2 goes to the slip
        Screen.click(activity, "Trap 2")
        assertEquals(listOf("v79-1-winner-2"), slip.selectedOutcomes.value.map { it.id })
    }
}
