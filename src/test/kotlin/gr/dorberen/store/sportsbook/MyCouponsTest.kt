package gr.dorberen.store.sportsbook

import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import gr.dorberen.store.Screen
import gr.dorberen.store.StoreApplication
import gr.dorberen.store.StoreComponent
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.ui.app.AppActivity
import gr.dorberen.ui.presentation.main_activity.screens.myCoupons.MyCouponsDialog
import gr.dorberen.ui.presentation.main_activity.screens.myCoupons.MyCouponsViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.MyCouponsRepository
import unnamed.ScreenMode

/**
 * SBK12: my coupons in the ALL graph's myCoupons route (SportsNavigator.MyCouponsScreen's way: the
 * route's coupon id, mode and sport handed to the view model from the app's graph, then its dialog),
 * opened as the All screen's "add new coupon" and a coupon's row open it.
 */
@RunWith(RobolectricTestRunner::class)
class MyCouponsTest {
    private val backend = Backend.start()

    /** AppActivity with the ALL graph: an empty start, and the myCoupons route as SportsNavigator.MyCouponsScreen builds it. */
    private fun start(): Pair<AppActivity, NavHostController> {
        Screen.idle() // Screen's recomposer policy (no infinite animations), before the window's recomposer is made
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        lateinit var navController: NavHostController
        activity.setContent {
            navController = rememberNavController()
            NavHost(navController, startDestination = "all", route = "ALL") {
                composable("all") { Box {} }
                composable("ALL/myCoupons/{myCouponId}/{myCouponAddMode}/{sportId}") { navStack ->
                    val couponId = navStack.arguments?.getString("myCouponId")
                    val couponMode = navStack.arguments?.getString("myCouponAddMode")
                    val sportId = navStack.arguments?.getString("sportId")
                    val viewModel = hiltViewModel<MyCouponsViewModel>()
                    viewModel.setCouponId(couponId?.toIntOrNull())
                    viewModel.setSportId(if (sportId == "NO_SPORT" || sportId == null) "" else sportId)
                    viewModel.setScreenMode(if (couponMode == "ADD_MODE") ScreenMode.ADD else ScreenMode.EDIT)
                    if (couponId != null && couponMode != null) MyCouponsDialog(viewModel) { navController.popBackStack() }
                }
            }
        }
        Screen.idle()
        return activity to navController
    }

    // the All screen's AddNewCoupon: navigateToMyCouponsWithoutSport(null, "ADD_MODE")
    private val add = "ALL/myCoupons/null/ADD_MODE/NO_SPORT"

    /**
     * A new coupon takes the next free default name; it can be added only once it holds a tournament (a region's box ticks
     * all of its tournaments). The saved coupon opens for editing with its name, and deleting it frees the name again.
     */
    @Test
    fun addEditAndDeleteACoupon() {
        val (activity, navController) = start()
        activity.runOnUiThread { navController.navigate(add) }
        Screen.awaitLaidOut(activity, "England")
        Screen.texts(activity).let { assertTrue("$it", it.containsAll(listOf("My coupon 1", "Football", "Basketball", "Tennis"))) }
        assertFalse(Screen.isEnabled(activity, "Add coupon"))

        Screen.toggle(activity, "England", after = true)
        Screen.await(activity, "Premier League")
        Screen.click(activity, "Add coupon")
        // the dialog closes at once; the coupon is written to the app's store on its own thread
        val coupons = ((activity.application as StoreApplication).generatedComponent() as StoreComponent).get(MyCouponsRepository::class.java)
        Screen.idleWhile(100, 20) { runBlocking { coupons.observeCoupons().first() }.isEmpty() }

        activity.runOnUiThread { navController.navigate(add) }
        Screen.await(activity, "My coupon 2")
        activity.runOnUiThread { navController.popBackStack() }
        Screen.idle()

        activity.runOnUiThread { navController.navigate("ALL/myCoupons/0/EDIT/NO_SPORT") }
        Screen.awaitLaidOut(activity, "Delete coupon")
        Screen.texts(activity).let { assertTrue("$it", it.containsAll(listOf("My coupon 1", "Premier League", "Championship", "Save coupon"))) }
        Screen.click(activity, "Delete coupon")
        Screen.click(activity, "Delete")
        Screen.idleWhile(100, 20) { runBlocking { coupons.observeCoupons().first() }.isNotEmpty() }

        activity.runOnUiThread { navController.navigate(add) }
        Screen.await(activity, "My coupon 1")
    }

    /** Without the sports' drill-down tree (the content service down) the dialog shows the generic error, and nothing to add. */
    @Test
    fun withoutTheSportsTreeAnError() {
        backend.down += DRILL_DOWN
        try {
            val (activity, navController) = start()
            activity.runOnUiThread { navController.navigate(add) }
            Screen.await(activity, "Something went wrong. Please try again.")
            assertFalse("Add coupon" in Screen.texts(activity))
        } finally {
            backend.down -= DRILL_DOWN
        }
    }

    private companion object {
        const val DRILL_DOWN = "api.sportsbook.example/v1/drilldown-nodes"
    }
}
