package gr.dorberen.store.sportsbook

import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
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
import gr.dorberen.store.stub.VirtualsEndpoints
import gr.dorberen.store.ui.app.AppActivity
import gr.dorberen.ui.presentation.main_activity.screens.betslip.BetSlipViewModel
import gr.dorberen.ui.presentation.main_activity.screens.live.LiveViewModel
import kotlinx.collections.immutable.persistentListOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.AzMenuModelManager
import unnamed.Deeplink
import unnamed.HomeEvent
import unnamed.NavigationComponent
import unnamed.RacingSelection
import unnamed.VirtualRacingCatchZoneMarket
import unnamed.VirtualRacingMarketConfigurationModel

/**
 * SBK16 in the sportsbook's graph (NavigationComponent's SportsNavigator over the app's view models): the VIRTUALS
 * tab's landing, and its Matchday chip opening the matchday on its route, the league's rounds with the round's
 * matches and goals (VirtualsEndpoints' meetings), another round's matches, an outcome to the slip, and a match's page in
 * the matchday's details; a race of the landing opening the racing page at it, with the meeting's races, the race's
 * markets and runners (VirtualsEndpoints' traps), a runner's win outcome through the racing slip onto the slip, a runner and its
 * catch zone onto it too, the forecast's runners and their places; and the virtual sport's page
 * (VIRTUALS/virtualSport): its events, the selected event's markets.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h3000dp") // a tall phone: the whole landing and matchday on screen
class VirtualsMatchdayTest {
    private val backend = Backend.start()

    private val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
    private val component = (activity.application as StoreApplication).generatedComponent() as StoreComponent
    private lateinit var navController: NavHostController
    private lateinit var betSlip: BetSlipViewModel
    private lateinit var retailHome: RetailHomeViewModel

    /** Starts NavigationComponent as its host does (SportsGraphTest's way), then opens the VIRTUALS tab once the home has the CMS's configuration. */
    private fun openVirtuals() {
        Screen.idle()
        activity.setContent {
            NavHost(rememberNavController(), startDestination = "sportsbook") {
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
            }
        }
        Screen.idle()
        // the home's first load fetches the assets configuration, whose virtuals are the landing's sections
        val home = Screen.awaitValue { if (::retailHome.isInitialized) retailHome else null }
        activity.runOnUiThread { home.onHomeEvent(HomeEvent.Initial) }
        val menu = component.get(AzMenuModelManager::class.java)
        Screen.awaitValue { menu.assetsConfig.virtuals.takeIf { it.isNotEmpty() } }
        activity.runOnUiThread { navController.navigate("VIRTUALS") }
    }

    @Test
    fun theLandingsMatchdayOpensWithItsRoundsAndTheirMatches() {
        openVirtuals()
        // the landing on VIRTUALS/main: the matchday's section ends with its first round's goals
        Screen.awaitLaidOut(activity, "Round 1 goals")
        Screen.click(activity, "Matchday")

        val matchday = Screen.awaitValue { navController.currentBackStackEntry?.takeIf { it.destination.route == "VIRTUALS/matchday?meetingId={meetingId}" } }
        assertEquals("VIRTUALS", matchday.destination.parent?.route)
        // the first round (selected first): its two matches with their result markets, and its goals event (loaded apart)
        Screen.awaitLaidOut(activity, "Round 1 goals")
        Screen.awaitLaidOut(activity, "Matchday match 2")
        val texts = Screen.texts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("Matchday match 1", "Matchday match 2", "Home team 1", "Away team 2", "Round 1 goals")))
        assertTrue(texts.toString(), "Matchday match 3" !in texts)
        // the league's three rounds as chips, by their start and number
        val rounds = texts.filter { it.endsWith(" 1") || it.endsWith(" 2") || it.endsWith(" 3") }.filter { it.contains(":") }
        assertEquals(texts.toString(), 3, rounds.size)

        // the second round: its matches replace the first's
        Screen.click(activity, rounds[1])
        Screen.awaitLaidOut(activity, "Matchday match 3")
        Screen.awaitLaidOut(activity, "Round 2 goals")
        assertTrue(Screen.texts(activity).containsAll(listOf("Matchday match 4", "Round 2 goals")))
        assertTrue("Matchday match 1" !in Screen.texts(activity))

        // a match's outcome goes to the slip (the round's first draw)
        Screen.click(activity, "Draw")
        assertEquals(listOf("v2466-r2-3-result-D"), Screen.awaitValue { betSlip.selectedOutcomes.value.takeIf { it.isNotEmpty() } }.map { it.id })

        // a match opens the matchday's details at it: the league's rounds, the round's matches, the match's markets
        Screen.click(activity, "Away team 4")
        val details = Screen.awaitValue { navController.currentBackStackEntry?.takeIf { it.destination.route?.startsWith("VIRTUALS/matchday_details") == true } }
        assertEquals(listOf("v2466", "v2466-r2-4", "Matchday"), listOf("competitionDrilldownTagId", "eventId", "tournamentName").map { details.arguments?.getString(it) })
        Screen.awaitLaidOut(activity, "Over 2.5")
        assertTrue(Screen.texts(activity).toString(), Screen.texts(activity).containsAll(listOf("Home team 4", "Matchday match 3", "Matchday match 4")))
        // the round's other match
        Screen.click(activity, "Matchday match 3")
        Screen.awaitLaidOut(activity, "Home team 3")
    }

    @Test
    fun aRaceOfTheLandingShowsItsRunnersAndAWinnerGoesOnTheSlip() {
        openVirtuals()
        // the landing's racing section: its next race
        Screen.awaitLaidOut(activity, "Race 1")
        Screen.click(activity, "Race 1")

        val racing = Screen.awaitValue { navController.currentBackStackEntry?.takeIf { it.destination.route?.startsWith("VIRTUALS/racing") == true } }
        assertEquals(listOf("v79-1", "Greyhound racing"), listOf("eventId", "virtualSportName").map { racing.arguments?.getString(it) })
        // the meeting's races as chips, the race's markets, and its winner market's six runners with their numbers
        Screen.awaitLaidOut(activity, "Forecast")
        Screen.awaitLaidOut(activity, "Trap 6")
        val texts = Screen.texts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("Race 1", "Race 2", "Race 3", "Winner", "Trap 1", "1", "6", "Consecutive races")))

        // trap 3 to win: the racing slip holds it (by its number), and builds the bet onto the slip
        Screen.click(activity, "Trap 3")
        Screen.awaitLaidOut(activity, "Build bet")
        // its header names the market (as its chip does)
        assertEquals(2, Screen.texts(activity).count { it == "Winner" })
        Screen.click(activity, "Build bet")
        assertEquals(listOf("v79-1-winner-3"), Screen.awaitValue { betSlip.selectedOutcomes.value.takeIf { it.isNotEmpty() } }.map { it.id })

        // another race drops the racing selections and brings its own runners
        Screen.click(activity, "Race 2")
        Screen.awaitValue { Screen.texts(activity).takeIf { "Build bet" !in it } }
        Screen.awaitLaidOut(activity, "Trap 4")
        Screen.click(activity, "Trap 4")
        Screen.awaitLaidOut(activity, "Build bet")
        Screen.click(activity, "Build bet")
        assertEquals(listOf("v79-1-winner-3", "v79-2-winner-4"), Screen.awaitValue { betSlip.selectedOutcomes.value.takeIf { it.size == 2 } }.map { it.id })

        // the winner and catch zone market: the runners (their traps' colours), each with its button, beside the zones;
        // a runner and a zone make the outcome that goes onto the slip
        Screen.click(activity, "Winner and catch zone")
        Screen.awaitLaidOut(activity, "Striped")
        assertTrue(Screen.texts(activity).toString(), Screen.texts(activity).containsAll(listOf("Greyhounds", "Catch zone", "Red", "Inner", "Outer")))
        Screen.click(activity, "Marble outcome")
        Screen.click(activity, "Inner")
        Screen.awaitLaidOut(activity, "Build bet")
        Screen.click(activity, "Build bet")
        Screen.awaitValue { betSlip.selectedOutcomes.value.takeIf { outcomes -> outcomes.any { it.id == "v79-2-catchzone-1-inner" } } }

        // the forecast: each runner with a button a finishing position; a runner's place brings the racing slip
        Screen.click(activity, "Forecast")
        Screen.awaitLaidOut(activity, "2nd")
        assertTrue(Screen.texts(activity).toString(), Screen.texts(activity).containsAll(listOf("Greyhounds", "Positions", "Trap 1", "Trap 6", "1st")))
        Screen.click(activity, "1st")
        Screen.awaitLaidOut(activity, "Build bet")
    }

    /**
     * The landing's "See all" of virtual football opens its page: its events as chips by their start, the selected
     * event's title and markets (VirtualsEndpoints' matches, EventEndpoints' markets); an outcome goes to the slip,
     * another event's chip shows that event, another virtual sport's chip opens its page (none of its events while its
     * rounds are off), back goes to the landing.
     */
    @Test
    fun theVirtualSportPageShowsItsEventsAndTheirMarkets() {
        openVirtuals()
        fun page() = Screen.awaitValue {
            navController.currentBackStackEntry?.takeIf { it.destination.route?.startsWith("VIRTUALS/virtualSport/") == true }
        }
        // the landing's first section is virtual football's
        Screen.awaitLaidOut(activity, "Virtual football match 1")
        Screen.click(activity, "See all")
        assertEquals("FOOTBALL", page().arguments?.getString("virtualId"))

        // the first event is selected: its title and its markets
        Screen.awaitLaidOut(activity, "Match result")
        val texts = Screen.texts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("Virtual football match 1", "Match result", "1", "X", "2")))
        // its three events as chips by their start (HH:mm), before the selected event's countdown
        val starts = texts.filter { Regex("\\d\\d:\\d\\d").matches(it) }.take(3)
        assertEquals(texts.toString(), 3, starts.distinct().size)

        Screen.click(activity, "X")
        assertEquals(listOf("v2467-1-result-D"), Screen.awaitValue { betSlip.selectedOutcomes.value.takeIf { it.isNotEmpty() } }.map { it.id })

        Screen.click(activity, starts[1])
        Screen.awaitLaidOut(activity, "Virtual football match 2")

        // another virtual sport's chip opens its page; with its rounds off, it has no events
        VirtualsEndpoints.off += "BASKETBALL"
        Screen.click(activity, "Virtual basketball")
        Screen.awaitValue { page().takeIf { it.arguments?.getString("virtualId") == "BASKETBALL" } }
        Screen.awaitLaidOut(activity, "No events for this virtual sport right now")
        VirtualsEndpoints.off.clear()

        // back leaves the page for the landing
        activity.runOnUiThread { activity.onBackPressedDispatcher.onBackPressed() }
        Screen.awaitValue { navController.currentBackStackEntry?.takeIf { it.destination.route == "VIRTUALS/main" } }
    }

    /** A catch zone row whose runner changes shows the icon of the runner now in its place (a runner numbered 0 has none). */
    @Test
    fun aCatchZoneRowShowsTheIconOfItsCurrentRunner() {
        val runners = mutableStateOf(persistentListOf(RacingSelection("Red", 0)))
        activity.setContent {
            VirtualRacingCatchZoneMarket(VirtualRacingMarketConfigurationModel("Greyhounds", "Catch zone", 3f, 2f), persistentListOf(), runners.value, persistentListOf(), persistentListOf(), {}, {})
        }
        fun left(): Float {
            Screen.awaitLaidOut(activity, "Red")
            return Screen.composeNodes(activity).first { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() == "Red" }.boundsInRoot.left
        }
        val bare = Screen.awaitValue { left().takeIf { it > 0f } } // once placed
        runners.value = persistentListOf(RacingSelection("Red", 1))
        // the icon comes before the name
        Screen.awaitValue { left().takeIf { it > bare } }
    }
}
