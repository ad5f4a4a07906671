package gr.dorberen.store.sportsbook

import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
import unnamed.Deeplink
import unnamed.HomeEvent
import unnamed.NavigationComponent

/**
 * SBK16's racing in the sportsbook's graph (NavigationComponent's SportsNavigator over the app's view models): a race
 * of the VIRTUALS landing opens the racing page on its route at that race, with the meeting's races, the race's
 * markets and its runners (VirtualsEndpoints' traps); a runner's win outcome goes to the racing bar, and from it on the slip.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h3000dp") // a tall phone: the whole landing and race on screen
class VirtualsRacingTest {
    private val backend = Backend.start()

    private val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
    private val component = (activity.application as StoreApplication).generatedComponent() as StoreComponent
    private lateinit var navController: NavHostController
    private lateinit var betSlip: BetSlipViewModel
    private lateinit var retailHome: RetailHomeViewModel

    /** Starts NavigationComponent as its host does (VirtualsMatchdayTest's way), then opens the VIRTUALS tab once the home has the CMS's configuration. */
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
        val home = Screen.awaitValue { if (::retailHome.isInitialized) retailHome else null }
        activity.runOnUiThread { home.onHomeEvent(HomeEvent.Initial) }
        val menu = component.get(AzMenuModelManager::class.java)
        Screen.awaitValue { menu.assetsConfig.virtuals.takeIf { it.isNotEmpty() } }
        activity.runOnUiThread { navController.navigate("VIRTUALS") }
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
    }
}
