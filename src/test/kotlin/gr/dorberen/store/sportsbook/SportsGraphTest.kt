package gr.dorberen.store.sportsbook

import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.semantics.SemanticsActions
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
import unnamed.AzMenuModelManager
import unnamed.Deeplink
import unnamed.HomeEvent
import unnamed.HomeRoutes
import unnamed.NavigationComponent
import unnamed.ScreenAction

/**
 * The sportsbook's graph as NavigationComponent builds it (its SportsNavigator over the app's view models): it starts
 * on the home tab, and the screens' taps go through the navigator's routes, a sport's page, a region's competitions,
 * an event.
 */
@RunWith(RobolectricTestRunner::class)
class SportsGraphTest {
    private val backend = Backend.start()

    private val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
    private val logged = mutableListOf<String>()
    private lateinit var navController: NavHostController
    private lateinit var betSlip: BetSlipViewModel
    private lateinit var retailHome: RetailHomeViewModel

    /** Starts NavigationComponent as its host does, the sportsbook's view models owned by the host's destination. */
    private fun open(deeplink: Deeplink = Deeplink.None) {
        val component = (activity.application as StoreApplication).generatedComponent() as StoreComponent
        // Screen's policy that stops infinite animations (the home's loading indicator) must be set before the content is
        Screen.idle()
        activity.setContent {
            NavHost(rememberNavController(), startDestination = "sportsbook") {
                composable("sportsbook") {
                    navController = rememberNavController()
                    betSlip = hiltViewModel<BetSlipViewModel>()
                    retailHome = hiltViewModel<RetailHomeViewModel>()
                    NavigationComponent(
                        deeplink, navController, retailHome, hiltViewModel<TipsterHotBetsViewModel>(),
                        betSlip, hiltViewModel<LiveViewModel>(), remember { mutableStateOf(false) },
                        {}, {}, {}, {}, 0f, {}, {}, {}, component.get(AzMenuModelManager::class.java), { _, _, _ -> },
                        { (it as? ScreenAction.ScreenViewed)?.let { viewed -> logged += viewed.screenName } }, {}, {},
                    )
                }
            }
        }
        Screen.idle()
    }

    @Test
    fun startsOnHomeAndOpensASportAndAnEvent() {
        open()
        assertEquals(HomeRoutes.homeRoute, navController.currentDestination?.route)
        assertTrue(logged.toString(), "SB_ANDROID_HOME" in logged)

        // the footer's All tab
        activity.runOnUiThread { navController.navigate("ALL") }
        Screen.awaitLaidOut(activity, "Tennis")
        Screen.click(activity, "Football")
        Screen.awaitLaidOut(activity, "England")
        assertEquals("ALL/sportScreen/1/NO_COUPON_ID", navController.currentBackStackEntry?.arguments?.let {
            "ALL/sportScreen/" + it.getString("sportId") + "/" + it.getString("myCouponId")
        })

        Screen.click(activity, "England")
        Screen.awaitLaidOut(activity, "Championship match 1")
        assertEquals("r1-1", navController.currentBackStackEntry?.arguments?.getString("regionId"))

        Screen.click(activity, "Championship match 1")
        Screen.awaitLaidOut(activity, "Match result")
        val event = navController.currentBackStackEntry!!
        assertEquals(Pair("ALL", "UPCOMING"), Pair(event.destination.parent?.route, event.arguments?.getString("eventType")))
        assertTrue(logged.toString(), logged.containsAll(listOf("SB_ANDROID_ALL", "SB_ANDROID_SPORT", "SB_ANDROID_EVENT")))
    }

    /** SBK2 in the graph: its start destination lays out the home's sections; a next-24h match opens on its page under HOME. */
    @Test
    fun theHomesSectionsShowAndAMatchOpens() {
        open()
        // the home's first load, as its host (RetailComposablesKt's RetailScreen) sends it on entry
        val home = Screen.awaitValue { if (::retailHome.isInitialized) retailHome else null }
        activity.runOnUiThread { home.onHomeEvent(HomeEvent.Initial) }
        // the home's list: highlights fifth, the next-24h coupon eighth
        scrollTo(5)
        Screen.awaitLaidOut(activity, "Highlights")
        scrollTo(8)
        Screen.awaitLaidOut(activity, "Football match 2")
        Screen.click(activity, "Football match 2")
        val event = Screen.awaitValue { navController.currentBackStackEntry?.takeIf { it.destination.route == HomeRoutes.eventRoute } }
        assertEquals(listOf("HOME", "1-2", "UPCOMING"), listOf(event.destination.parent?.route, event.arguments?.getString("eventId"), event.arguments?.getString("eventType")))
        // the event page, its match's name in its header
        Screen.awaitValue { "SB_ANDROID_EVENT".takeIf { it in logged } }
        Screen.awaitLaidOut(activity, "Football match 2")
    }

    /** Scrolls the screen's list to its [index]th item, as a swipe would. */
    private fun scrollTo(index: Int) {
        val list = Screen.awaitValue { Screen.composeNodes(activity).firstOrNull { SemanticsActions.ScrollToIndex in it.config } }
        list.config[SemanticsActions.ScrollToIndex].action!!.invoke(index)
        Screen.idle()
    }

    /** The Live tab's in-play match opens on its live page in the LIVE graph; an outcome tapped there goes to the slip. */
    @Test
    fun theLiveTabsMatchAndAnOutcomeToTheSlip() {
        open()
        // the footer's Live tab
        activity.runOnUiThread { navController.navigate("LIVE") }
        Screen.awaitLaidOut(activity, "Football match 1")
        Screen.click(activity, "Football match 1")
        Screen.awaitLaidOut(activity, "Match result")
        val event = navController.currentBackStackEntry!!
        assertEquals(listOf("LIVE", "1-1", "LIVE"), listOf(event.destination.parent?.route, event.arguments?.getString("eventId"), event.arguments?.getString("eventType")))

        Screen.click(activity, "X")
        assertEquals(listOf("1-1-result-D"), Screen.awaitValue { betSlip.selectedOutcomes.value.takeIf { it.isNotEmpty() } }.map { it.id })
    }

    /** SBK18: a deep link the host hands over (a competition) waits until the home has fetched the sportsbook's configuration, then opens in the tab showing. */
    @Test
    fun aDeepLinkOpensOnceTheConfigurationIsFetched() {
        open(Deeplink.Competition("c1-1-1"))
        assertEquals(HomeRoutes.homeRoute, navController.currentDestination?.route)
        // the home's first load (HomeEvent.Initial: the configuration among the CMS's data), as its host sends it on entry
        val home = Screen.awaitValue { if (::retailHome.isInitialized) retailHome else null }
        activity.runOnUiThread { home.onHomeEvent(HomeEvent.Initial) }
        Screen.awaitLaidOut(activity, "Premier League match 1")
        val competition = navController.currentBackStackEntry!!
        assertEquals(listOf("HOME", "c1-1-1"), listOf(competition.destination.parent?.route, competition.arguments?.getString("tournamentId")))
    }

    /** An upcoming match's drop-down header opens its tournament's events in the dialog over the page, as the page asks for it. */
    @Test
    fun theEventPagesDropDownOpensItsTournamentsEvents() {
        open()
        // a competition page's match, as in the All tab
        activity.runOnUiThread { navController.navigate("ALL") }
        Screen.idle()
        activity.runOnUiThread { navController.navigate("ALL/event/c1-1-2-1?sportId=1&eventType=UPCOMING") }
        Screen.awaitLaidOut(activity, "Match result")
        val header = Screen.texts(activity).first { it.contains("Championship") && it != "Championship match 1" }
        Screen.click(activity, header)
        val dialog = Screen.awaitValue { navController.currentBackStackEntry?.takeIf { it.destination.route?.startsWith("ALL/eventsDialog") == true } }
        assertEquals(
            listOf("1", "c1-1-2-1", "c1-1-2", "UPCOMING"),
            listOf("sportId", "eventId", "tournamentId", "eventType").map { dialog.arguments?.getString(it) },
        )
    }
}
