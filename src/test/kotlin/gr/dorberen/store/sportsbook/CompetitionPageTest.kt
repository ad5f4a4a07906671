package gr.dorberen.store.sportsbook

import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import gr.dorberen.store.Screen
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.ui.app.AppActivity
import gr.dorberen.ui.presentation.main_activity.screens.sport_page.competition.CompetitionScreen
import gr.dorberen.ui.presentation.main_activity.screens.sport_page.competition.CompetitionViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.CompetitionScreenInput
import unnamed.HomeRoutes

/**
 * SBK6: a competition's page in the HOME graph's competitionScreen route, opened as the sport page's competition tap
 * asks for it (the competition's id), its view model from the app's graph.
 */
@RunWith(RobolectricTestRunner::class)
class CompetitionPageTest {
    private val backend = Backend.start()

    /** The page shows the competition with its region and its own matches, not another competition's; a match opens its event. */
    @Test
    fun aCompetitionsMatches() {
        val opened = mutableListOf<String>()
        val activity = open("HOME/competitionScreen/c1-1-1", opened)
        Screen.awaitLaidOut(activity, "Premier League match 1")
        val texts = Screen.texts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("England - Premier League", "Premier League match 1", "Premier League match 2")))
        assertFalse(texts.toString(), texts.any { it.startsWith("Championship") || it.startsWith("Football match") })

        Screen.click(activity, "Premier League match 2")
        assertEquals(listOf("c1-1-1-2"), opened)
    }

    /** The sport page's checked competitions open together: their matches, not the others'. */
    @Test
    fun checkedCompetitionsTogether() {
        val activity = open("HOME/multipleCompetition/c1-1-2,c1-2-1", mutableListOf())
        Screen.awaitLaidOut(activity, "La Liga match 1")
        val texts = Screen.texts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("Championship match 1", "La Liga match 2")))
        assertFalse(texts.toString(), texts.any { it.startsWith("Premier League") })
    }

    /** A region of the sport page opens its competitions' matches (from the drill-down tree). */
    @Test
    fun aRegionsCompetitions() {
        val activity = open("HOME/regionCompetitions/r1-1", mutableListOf())
        Screen.awaitLaidOut(activity, "Championship match 1")
        val texts = Screen.texts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("Premier League match 1", "Championship match 2")))
        assertFalse(texts.toString(), texts.any { it.startsWith("La Liga") })
    }

    /**
     * The outrights tab that the route asks for (the hot bets' and the outrights' links): the competition's winner
     * market and its teams, not its matches; an outcome goes to the slip; the market folds shut and open again.
     */
    @Test
    fun theOutrightsTab() {
        val opened = mutableListOf<String>()
        val activity = open("HOME/competitionScreen/c1-1-1?competitionTabToNavigate=outrights", opened)
        Screen.awaitLaidOut(activity, "Premier League team 2")
        val texts = Screen.texts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("Premier League winner", "Winner", "Premier League team 1")))
        assertFalse(texts.toString(), texts.any { it.startsWith("Premier League match") || it.startsWith("Championship") })

        Screen.click(activity, "Premier League team 2")
        assertEquals(listOf("c1-1-1-winner-2"), opened)

        Screen.click(activity, "Winner")
        Screen.awaitValue { Screen.texts(activity).takeIf { "Premier League team 2" !in it } }
        Screen.click(activity, "Winner")
        Screen.awaitLaidOut(activity, "Premier League team 2")
    }

    /** AppActivity with a HOME graph whose competition routes show CompetitionScreen, opened at [route]; the matches and outcomes tapped go to [opened]. */
    private fun open(route: String, opened: MutableList<String>): AppActivity {
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        activity.setContent {
            val navController = rememberNavController()
            NavHost(navController, startDestination = "HOME/start", route = "HOME") {
                composable("HOME/start") { LaunchedEffect(Unit) { navController.navigate(route) } }
                listOf(HomeRoutes.competitionScreenRoute, HomeRoutes.multipleCompetitionRoute, HomeRoutes.regionCompetitionsRoute).forEach { pattern ->
                    composable(pattern) { entry ->
                        val arguments = entry.arguments!!
                        val ids = arguments.getString("tournamentId")?.let(::listOf) ?: arguments.getString("tournamentIds")?.split(",").orEmpty()
                        val model = hiltViewModel<CompetitionViewModel>()
                        val competitionState by model.competitionState.collectAsState()
                        CompetitionScreen(
                            CompetitionScreenInput(ids), arguments.getString("competitionTabToNavigate").orEmpty(), competitionState,
                            { opened += it }, 0f, model::onEvent, addEventToBetSlip = { opened += it.id },
                        )
                    }
                }
            }
        }
        return activity
    }
}
