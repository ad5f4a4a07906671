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
import gr.dorberen.ui.presentation.main_activity.screens.live.LiveViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.AzMenuModelManager
import unnamed.Deeplink
import unnamed.HomeEvent
import unnamed.NavigationComponent

/**
 * The special competition's banner (SpecialCompetitionBanner), as the sportsbook's graph shows it on the screens the
 * CMS's configuration names: its image asked for under the CMS's address, and a tap opening its competition's page.
 */
@RunWith(RobolectricTestRunner::class)
class CompetitionBannerTest {
    private val backend = Backend.start()

    @Test
    fun theNextCouponsBannerOpensItsCompetition() {
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        val component = (activity.application as StoreApplication).generatedComponent() as StoreComponent
        lateinit var navController: NavHostController
        var retailHome: RetailHomeViewModel? = null
        Screen.idle()
        activity.setContent {
            NavHost(rememberNavController(), startDestination = "sportsbook") {
                composable("sportsbook") {
                    // NavigationComponent navigates with this inner controller, so the test's
                    // navigate calls and back-stack checks go through it and not through the outer
                    // host's controller.
                    navController = rememberNavController()
                    // Captured so the test can send the home its first event; it stays null until
                    // composition runs, which the await below covers.
                    val home = hiltViewModel<RetailHomeViewModel>().also { retailHome = it }
                    NavigationComponent(
                        Deeplink.None, navController, home, hiltViewModel<TipsterHotBetsViewModel>(),
                        hiltViewModel(), hiltViewModel<LiveViewModel>(), remember { mutableStateOf(false) },
                        {}, {}, {}, {}, 0f, {}, {}, {}, component.get(AzMenuModelManager::class.java), { _, _, _ -> }, {}, {}, {},
                    )
                }
            }
        }
        Screen.idle()
        // the home's first load (the configuration and the A-Z tree), as its host sends it
        val home = Screen.awaitValue { retailHome }
        activity.runOnUiThread { home.onHomeEvent(HomeEvent.Initial) }
        val azMenu = component.get(AzMenuModelManager::class.java)
        // Waits for both conditions: the tournament must be in the A-Z tree and the banner
        // configuration must name only the nextCoupon screen.
        Screen.awaitValue { azMenu.findTournamentById("1-r1-t1")?.takeIf { azMenu.assetsConfig.bannerData?.screens == listOf("nextCoupon") } }

        // the All tab's next-24h coupon, which the configuration names
        activity.runOnUiThread { navController.navigate("ALL") }
        // Lets the ALL destination settle before its nested coupon route is navigated to.
        Screen.idle()
        activity.runOnUiThread { navController.navigate("ALL/next24hCoupon") }
        Screen.awaitLaidOut(activity, "Football match 2")
        Screen.awaitValue { backend.hits["api.sportsbook.example/cms-os/banners/premier-league.png"] }

        Screen.clickUntitled(activity)
        val competition = Screen.awaitValue { navController.currentBackStackEntry?.takeIf { it.destination.route?.contains("competitionScreen") == true } }
        // The competition route sits under the ALL graph and carries the tournament id that the
        // A-Z tree held in the await above.
        assertEquals(listOf("ALL", "1-r1-t1"), listOf(competition.destination.parent?.route, competition.arguments?.getString("tournamentId")))
    }
}
