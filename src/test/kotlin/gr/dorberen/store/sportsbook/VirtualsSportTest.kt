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
 * SBK16's virtual sport page in the sportsbook's graph (NavigationComponent's SportsNavigator, VirtualsMatchdayTest's
 * way): the landing's "See all" of virtual football opens its page on VIRTUALS/virtualSport, its events as chips by
 * their start, the selected event's title and markets (VirtualsEndpoints' matches, EventEndpoints' markets); an
 * outcome goes to the slip, another event's chip shows that event, another virtual sport's chip opens its page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h3000dp") // a tall phone: the whole page on screen
class VirtualsSportTest {
    private val backend = Backend.start()

    private val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
    private val component = (activity.application as StoreApplication).generatedComponent() as StoreComponent
    private lateinit var navController: NavHostController
    private lateinit var betSlip: BetSlipViewModel
    private lateinit var retailHome: RetailHomeViewModel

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

    private fun page() = Screen.awaitValue {
        navController.currentBackStackEntry?.takeIf { it.destination.route?.startsWith("VIRTUALS/virtualSport/") == true }
    }

    @Test
    fun theFootballPageShowsItsEventsAndTheirMarkets() {
        openVirtuals()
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

        // an outcome of the selected event goes to the slip
        Screen.click(activity, "X")
        assertEquals(listOf("v2467-1-result-D"), Screen.awaitValue { betSlip.selectedOutcomes.value.takeIf { it.isNotEmpty() } }.map { it.id })

        // the second event's chip shows that event
        Screen.click(activity, starts[1])
        Screen.awaitLaidOut(activity, "Virtual football match 2")

        // another virtual sport's chip opens its page
        Screen.click(activity, "Virtual basketball")
        Screen.awaitValue { page().takeIf { it.arguments?.getString("virtualId") == "BASKETBALL" } }
        Screen.awaitLaidOut(activity, "Virtual basketball match 1")
    }
}
