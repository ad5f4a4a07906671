package gr.dorberen.store.sportsbook

import gr.dorberen.ui.presentation.main_activity.screens.betslip.BetSlipViewModel
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import gr.dorberen.store.Screen
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.ui.app.AppActivity
import gr.dorberen.ui.presentation.main_activity.screens.sport_page.SportScreen
import gr.dorberen.ui.presentation.main_activity.screens.sport_page.SportScreenViewModel
import kotlinx.collections.immutable.persistentListOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.HomeRoutes

/**
 * SBK5: a sport's page in the HOME graph's sportScreen route, opened as the All screen's sport tap asks for it (the sport,
 * no coupon, the competitions section), its view model from the app's graph.
 */
@RunWith(RobolectricTestRunner::class)
class SportPageTest {
    private val backend = Backend.start()

    /**
     * The competitions section lists the sport's most popular competitions and its regions with theirs; a region and a
     * competition open their pages, and checked competitions open together.
     */
    @Test
    fun theCompetitionsSection() {
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        val opened = mutableListOf<String>()
        open(activity, "COMPETITIONS") { arguments ->
            SportScreen(
                arguments.getString("sportId")!!, arguments.getString("sportName").orEmpty(), arguments.getString("myCouponId").orEmpty(),
                arguments.getString("selectedChipId"), hiltViewModel<SportScreenViewModel>(), hiltViewModel<BetSlipViewModel>(), persistentListOf(), {}, {}, { _, _ -> },
                { _, _ -> }, { ids -> opened += "multiple:" + ids.joinToString(",") }, { opened += "region:$it" },
                { id, _ -> opened += "competition:$id" }, { _, _ -> }, {}, {}, {}, myBetsEventIds = emptyList(),
            )
        }
        Screen.awaitLaidOut(activity, "Spain")
        // the store's title (its flavour), the sections, the most popular competitions and the regions
        val texts = Screen.texts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("Sports betting", "Highlights", "Competitions", "My coupons", "Most popular", "England", "Spain")))
        assertFalse(Screen.isEnabled(activity, "Show competitions (0)"))

        Screen.click(activity, "England")
        assertEquals(listOf("region:r1-1"), opened)

        // England's two competitions and La Liga, checked
        check(activity, "England")
        check(activity, "Spain")
        Screen.click(activity, "Show competitions (3)")
        assertEquals("multiple:c1-1-1,c1-1-2,c1-2-1", opened.last())
    }

    /**
     * The highlights list the matches of the sport's most popular competitions, a coupon each under its region and name;
     * an outcome tapped goes on the app's slip, a match tapped opens as upcoming; loaded again with the events down, they
     * show their error.
     */
    @Test
    fun theHighlightsSection() {
        val controller = Robolectric.buildActivity(AppActivity::class.java).setup()
        val activity = controller.get()
        val opened = mutableListOf<String>()
        var slip: BetSlipViewModel? = null
        open(activity, "HIGHLIGHTS") { arguments ->
            val betSlip = hiltViewModel<BetSlipViewModel>().also { slip = it }
            SportScreen(
                arguments.getString("sportId")!!, arguments.getString("sportName").orEmpty(), arguments.getString("myCouponId").orEmpty(),
                arguments.getString("selectedChipId"), hiltViewModel<SportScreenViewModel>(), betSlip, persistentListOf(), {}, betSlip::addEventToBetSlip,
                { event, _ -> opened += "${event.type}:${event.id}" }, { _, _ -> }, {}, {}, { _, _ -> }, { _, _ -> }, {}, {}, {},
                myBetsEventIds = emptyList(),
            )
        }
        Screen.awaitLaidOut(activity, "Premier League match 1")
        val texts = Screen.texts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("England - Premier League", "Premier League match 2", "Home team 1", "Draw")))

        Screen.click(activity, "Home team 1")
        assertEquals(listOf("c1-1-1-1-result-H"), Screen.awaitValue { slip!!.selectedOutcomes.value.map { it.id }.takeIf { it.isNotEmpty() } })
        Screen.click(activity, "Premier League match 2")
        assertEquals(listOf("UPCOMING:c1-1-1-2"), opened)

        // back on the page (resumed, which loads it again) with the content service's events down: the highlights' error
        backend.down += "api.sportsbook.example/v1/events"
        try {
            controller.pause().resume()
            Screen.awaitLaidOut(activity, "Something went wrong. Please try again.")
            assertTrue(Screen.texts(activity).none { it.startsWith("Premier League match") })
        } finally {
            backend.down.clear()
        }
    }

    /** Opens Football's page on the HOME graph's sportScreen route with the section [chip], laid out by [page] from the route's arguments. */
    private fun open(activity: AppActivity, chip: String, page: @Composable (Bundle) -> Unit) {
        activity.setContent {
            val navController = rememberNavController()
            NavHost(navController, startDestination = "HOME/start", route = "HOME") {
                composable("HOME/start") {
                    LaunchedEffect(Unit) { navController.navigate("HOME/sportScreen/1/NO_COUPON_ID?sportName=Football&selectedChipId=$chip") }
                }
                composable(HomeRoutes.sportScreenRoute) { entry -> page(entry.arguments!!) }
            }
        }
    }

    /** Taps the check box in the row of the region that [name] names. */
    private fun check(activity: AppActivity, name: String) {
        var node: SemanticsNode? = Screen.composeNodes(activity).first { it.config.getOrNull(SemanticsProperties.Text)?.joinToString { t -> t.text } == name }
        while (node?.parent != null) {
            val box = node.parent!!.children.takeWhile { it.id != node!!.id }.lastOrNull { SemanticsProperties.ToggleableState in it.config }
            if (box != null) {
                box.config[SemanticsActions.OnClick].action!!.invoke()
                return Screen.idle()
            }
            node = node.parent
        }
        error("no check box before $name")
    }
}
