package gr.dorberen.store.fireblaze

import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import gr.dorberen.store.Screen
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.ui.app.AppActivity
import gr.dorberen.store.ui.fireblaze.play.livedraw.viewmodel.FireblazeLiveDrawViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.FireblazeLiveDrawRoute
import unnamed.fireblazeLiveDrawScreen

/** The play lobby's live draw (FB4): its graph's destination, as FireblazePlayLobbyNavHost registers it with the lobby's view model. */
@RunWith(RobolectricTestRunner::class)
class FireblazeLiveDrawTest {
    private val backend = Backend.start()
    private val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()

    /** FB4: with no bets in the draw, the live draw shows its tabs and "No bets"; Create bet hands back to the bet summary. */
    @Test
    fun createBetLeavesTheLiveDraw() {
        val viewModel = ViewModelProvider(activity)[FireblazeLiveDrawViewModel::class.java]
        var created = 0
        activity.setContent {
            NavHost(rememberNavController(), startDestination = FireblazeLiveDrawRoute) {
                fireblazeLiveDrawScreen(viewModel, { created++ }, {}, {})
            }
        }
        Screen.awaitLaidOut(activity, "No bets")
        Screen.click(activity, "Create bet")
        assertEquals(1, created)
        // the view model's own signal (a refresh of the draw) hands back the same way, once
        viewModel.signalRefresh()
        Screen.idleWhile(20, 20) { created < 2 }
        assertEquals(2, created)
        assertEquals(null, viewModel.state.value.navigateToBetSummary.value)
    }
}
