package gr.dorberen.store.sportsbook

import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import gr.dorberen.store.Screen
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.ui.app.AppActivity
import gr.dorberen.ui.presentation.main_activity.screens.sport_page.competition_dialog.CompetitionDialogScreen
import gr.dorberen.ui.presentation.main_activity.screens.sport_page.competition_dialog.CompetitionDialogScreenViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.HomeRoutes

/**
 * SBK5's region and competition selection: the sport page's competition dialog in the HOME graph's competitionDialog
 * route (its tournament and the tournament's region as the route's arguments), its view model from the app's graph.
 */
@RunWith(RobolectricTestRunner::class)
class CompetitionDialogTest {
    private val backend = Backend.start()

    /**
     * The dialog lists the competitions of the tournament's region; the arrow goes up to the sport's regions, and a region
     * lists its own; a competition other than the open one is handed to the graph to open.
     */
    @Test
    fun aRegionsCompetitionsAndAnotherRegion() {
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        val opened = mutableListOf<String>()
        var closed = 0
        activity.setContent {
            val navController = rememberNavController()
            NavHost(navController, startDestination = "HOME/start", route = "HOME") {
                composable("HOME/start") {
                    LaunchedEffect(Unit) { navController.navigate("HOME/competitionDialog/c1-1-2/r1-1") }
                }
                composable(HomeRoutes.competitionDialogRoute) { entry ->
                    val model = hiltViewModel<CompetitionDialogScreenViewModel>()
                    val state by model.uiState.collectAsState()
                    CompetitionDialogScreen(
                        entry.arguments!!.getString("tournamentParentId")!!, entry.arguments!!.getString("tournamentId")!!,
                        state, model::onEvent, { opened += it }, { closed++ },
                    )
                }
            }
        }
        Screen.awaitLaidOut(activity, "Championship")
        assertEquals(listOf("England", "Premier League", "Championship"), Screen.texts(activity).takeLast(3))

        // the open competition only closes the dialog
        Screen.click(activity, "Championship")
        assertEquals(1, closed)
        Screen.click(activity, "Premier League")
        assertEquals(listOf("c1-1-1"), opened)

        click(activity, "goToRegionsIcon")
        Screen.awaitLaidOut(activity, "Spain")
        assertEquals(listOf("Football", "England", "Spain"), Screen.texts(activity).takeLast(3))
        Screen.click(activity, "Spain")
        Screen.awaitLaidOut(activity, "La Liga")
        assertTrue("England" !in Screen.texts(activity))
        Screen.click(activity, "La Liga")
        assertEquals(listOf("c1-1-1", "c1-2-1"), opened)
    }

    /** Taps the icon that [description] describes. */
    private fun click(activity: AppActivity, description: String) {
        var node: SemanticsNode? = Screen.composeNodes(activity)
            .first { description in it.config.getOrElse(SemanticsProperties.ContentDescription) { emptyList() } }
        while (node != null && SemanticsActions.OnClick !in node.config) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        Screen.idle()
    }
}
