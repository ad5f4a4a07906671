/*
 * Tests the next-24h coupon screen composed alone in a NavHost inside AppActivity, its view model
 * taken from the app's Hilt graph and its data from the stub backend. One test reads the headings
 * and taps a match, checking what the open callback receives; the other marks the events path down
 * and checks the error message in the list's place.
 */
package gr.dorberen.store.sportsbook

import androidx.activity.compose.setContent
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import gr.dorberen.store.Screen
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.ui.app.AppActivity
import gr.dorberen.ui.presentation.main_activity.screens.next_24h_coupon.Next24hCoupon
import gr.dorberen.ui.presentation.main_activity.screens.next_24h_coupon.Next24hCouponViewModel
import kotlinx.collections.immutable.persistentListOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * SBK9: the next-24h coupon in the ALL graph's next24hCoupon route, its view model from the app's graph.
 */
@RunWith(RobolectricTestRunner::class)
class Next24hCouponTest {
    /**
     * JUnit makes a new instance per test, so each test gets this field set up anew;
     * theServiceDown changes its down set.
     */
    private val backend = Backend.start()

    /** The durations and sorts show; the first sport's matches of the next three hours list, and a match opens its event. */
    @Test
    fun theNextMatches() {
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        // Each opened event is recorded as type, event id and sport id joined by colons, so a tap
        // is checked as one string.
        val opened = mutableListOf<String>()
        activity.setContent {
            // The start destination is the route itself, so the screen composes without any
            // navigate call.
            NavHost(rememberNavController(), startDestination = "ALL/next24hCoupon", route = "ALL") {
                composable("ALL/next24hCoupon") { entry ->
                    val viewModel = hiltViewModel<Next24hCouponViewModel>()
                    // The sixth argument is the open callback that fills opened; the others do
                    // nothing here.
                    Next24hCoupon(
                        viewModel, persistentListOf(), persistentListOf(), entry.arguments?.getString("sportId"), {},
                        { arguments, sport -> opened += arguments.type.name + ":" + arguments.id + ":" + sport.id }, {},
                        myBetsEventIds = emptyList(), getRegionFlagUrl = viewModel::getClassTranslation, goToHotBets = {},
                    )
                }
            }
        }
        // Waiting for a match's text means the events have loaded before the texts are read.
        Screen.await(activity, "Football match 2")
        val texts = Screen.texts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("Next 24 hours", "Sort by start time", "Sort by competition")))

        Screen.click(activity, "Football match 2")
        // For example "UPCOMING:1-2:11": type UPCOMING, event 1-2, sport 11.
        assertEquals(listOf("UPCOMING:1-2:11"), opened)
    }

    /** The events' service down: the error message in the list's place. */
    @Test
    fun theServiceDown() {
        // The stub fails requests to this path, so the view model's events request fails.
        backend.down += "api.sportsbook.example/v1/events"
        try {
            val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
            activity.setContent {
                NavHost(rememberNavController(), startDestination = "ALL/next24hCoupon", route = "ALL") {
                    composable("ALL/next24hCoupon") {
                        val viewModel = hiltViewModel<Next24hCouponViewModel>()
                        Next24hCoupon(
                            viewModel, persistentListOf(), persistentListOf(), null, {}, { _, _ -> }, {},
                            myBetsEventIds = emptyList(), getRegionFlagUrl = viewModel::getClassTranslation, goToHotBets = {},
                        )
                    }
                }
            }
            Screen.await(activity, "Something went wrong. Please try again.")
            // The duration header stays on screen; only the list gives way to the error.
            assertTrue(Screen.texts(activity).contains("Next 3 hours"))
        } finally {
            // Clears the whole down set, and in finally so a failed assertion still restores the
            // backend.
            backend.down.clear()
        }
    }
}
