package gr.dorberen.store.sportsbook

import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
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
import gr.dorberen.ui.presentation.main_activity.screens.betslip.BetSlipViewModel
import gr.dorberen.ui.presentation.main_activity.screens.search_page.SearchViewModel
import kotlinx.collections.immutable.persistentListOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.SearchScreen

/**
 * SBK11: the search in the ALL graph's search route (NavGraphDestinations.SearchScreen's way: the view model from the
 * app's graph, the app's BetSlipViewModel, the graph's callbacks), over the stand-in's search and quick links (SearchEndpoints).
 */
@RunWith(RobolectricTestRunner::class)
class SearchTest {
    private val backend = Backend.start()

    /**
     * The quick links show three and more on demand; a typed name finds the live and upcoming matches and the events of
     * its outcomes, by section; an event opened records the search, which the cleared search then offers.
     */
    @Test
    fun quickLinksResultsBySectionAndRecentSearches() {
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        val links = mutableListOf<String>()
        val events = mutableListOf<String>()
        val opened = mutableListOf<Pair<String, Boolean>>()
        var slip: BetSlipViewModel? = null
        activity.setContent {
            val navController = rememberNavController()
            NavHost(navController, startDestination = "all", route = "ALL") {
                composable("all") { LaunchedEffect(Unit) { navController.navigate("ALL/search") } }
                composable("ALL/search") {
                    val betSlip = hiltViewModel<BetSlipViewModel>().also { slip = it }
                    SearchScreen(
                        hiltViewModel<SearchViewModel>(), betSlip, { navController.popBackStack() }, persistentListOf(),
                        { links += it.id }, { id, isEvent -> opened += id to isEvent }, betSlip::addEventToBetSlip, { arguments, _ -> events += arguments.id },
                        {}, emptyList(),
                    )
                }
            }
        }
        Screen.awaitLaidOut(activity, "Quick links")
        assertTrue("EuroLeague" !in Screen.texts(activity))
        Screen.click(activity, "Show more")
        Screen.click(activity, "EuroLeague")
        assertEquals(listOf("2-r1-t1"), links)

        Screen.type(activity, "Football")
        Screen.awaitLaidOut(activity, "Football match 1")
        val all = Screen.texts(activity)
        assertTrue(all.toString(), listOf("All", "Teams", "Bets", "Live", "Football match 1", "Upcoming", "Football match 2").all { it in all })
        // a found match's outcome button puts the outcome on the app's slip
        Screen.click(activity, "Football team 1")
        assertEquals(listOf("1-2-winner-1"), Screen.awaitValue { slip!!.selectedOutcomes.value.map { it.id }.takeIf { it.isNotEmpty() } })

        Screen.click(activity, "Teams")
        Screen.awaitLaidOut(activity, "Football match 3")
        assertTrue("Football match 1" !in Screen.texts(activity))
        Screen.click(activity, "Football match 3")
        assertEquals(listOf("1-3"), events)

        Screen.click(activity, "Bets")
        Screen.awaitLaidOut(activity, "Football league winner")
        Screen.click(activity, "Football league winner")
        assertEquals(listOf("100" to true), opened) // the outright as the app maps it (BettingApiTest: "300" for tennis)

        click(activity, "Clear")
        Screen.awaitLaidOut(activity, "Populars")
        assertTrue(Screen.texts(activity).toString(), "Football" in Screen.texts(activity))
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
