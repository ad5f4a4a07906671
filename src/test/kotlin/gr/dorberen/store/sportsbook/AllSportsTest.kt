package gr.dorberen.store.sportsbook

import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import gr.dorberen.store.Screen
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.ui.app.AppActivity
import gr.dorberen.ui.presentation.main_activity.screens.all.AllScreen
import gr.dorberen.ui.presentation.main_activity.screens.all.AllScreenViewModel
import gr.dorberen.ui.presentation.main_activity.screens.allsports.AllSportsViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.MenuItemModel

/**
 * SBK4: the sportsbook's All screen in the ALL graph's start destination, its view models from the app's graph.
 */
@RunWith(RobolectricTestRunner::class)
class AllSportsTest {
    private val backend = Backend.start()

    /**
     * The CMS's menu and quick links show; a quick link hands over the menu item that the graph opens. The all-sports row
     * lists the stand-in's sports, and a tap on one hands it to the graph's sport callback.
     */
    @Test
    fun theMenuAndAQuickLink() {
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        val links = mutableListOf<MenuItemModel>()
        val sports = mutableListOf<List<String?>>()
        activity.setContent {
            NavHost(rememberNavController(), startDestination = "all", route = "ALL") {
                composable("all") {
                    val allScreenViewModel = hiltViewModel<AllScreenViewModel>()
                    val allSportsViewModel = hiltViewModel<AllSportsViewModel>()
                    val state by allScreenViewModel.uiState.collectAsState()
                    val allSportsState by allSportsViewModel.state.collectAsState()
                    AllScreen(
                        state, allSportsState, allSportsViewModel::onEvent, { links += it }, {},
                        { id, name, coupon, type -> sports += listOf(id, name, coupon, type) },
                        { _, _ -> }, { _, _ -> }, {}, {}, 0.dp,
                    )
                }
            }
        }
        Screen.await(activity, "Calendar")
        assertEquals(listOf("Live betting", "Quick links", "Next 24 hours", "Calendar"), Screen.texts(activity).take(4))

        Screen.click(activity, "Calendar")
        assertEquals(listOf("/calendar"), links.map { it.path })

        // the sports come after the list was laid out; Compose lays the row out again when it draws, and nothing draws here
        Screen.awaitLaidOut(activity, "Tennis")
        val names = listOf("Football", "Basketball", "Tennis")
        assertEquals(names, Screen.texts(activity).filter { it in names })
        Screen.click(activity, "Basketball")
        assertEquals(listOf(listOf<String?>("2", "Basketball", "NO_COUPON_ID", "COMPETITIONS")), sports)
    }
}
