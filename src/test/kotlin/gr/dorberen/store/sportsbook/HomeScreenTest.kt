package gr.dorberen.store.sportsbook

import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import gr.dorberen.sportsbook.ui.home.RetailHomeViewModel
import gr.dorberen.sportsbook.ui.hotbets.TipsterHotBetsViewModel
import gr.dorberen.store.Screen
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.ui.app.AppActivity
import gr.dorberen.ui.presentation.main_activity.screens.betslip.BetSlipViewModel
import gr.dorberen.ui.presentation.main_activity.screens.home.composables.event_cards.EventCardsViewModel
import gr.dorberen.ui.presentation.main_activity.screens.home.composables.highlights.HighlightsViewModel
import gr.dorberen.ui.presentation.main_activity.screens.home.composables.next_24h_coupon.HomeNext24hCouponViewModel
import gr.dorberen.ui.presentation.main_activity.screens.home.composables.popular_bets.PopularBetsViewModel
import gr.dorberen.ui.presentation.main_activity.screens.home.composables.price_boosts.PriceBoostsViewModel
import gr.dorberen.ui.presentation.main_activity.screens.home.composables.stories.StoriesViewModel
import gr.dorberen.ui.presentation.main_activity.screens.home.composables.top_live.TopLiveViewModel
import gr.dorberen.ui.presentation.main_activity.screens.populars.PopularsViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.HomeEvent
import unnamed.HomeRoutes
import unnamed.HomeScreen

/**
 * SBK2: the sportsbook home (HomeScreenKt's HomeScreen) on HomeRoutes.homeRoute, its view models from the app's graph,
 * its sections in RetailHomeViewModel.tabs' order from the stand-in; the host's Initial event loads it.
 */
@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
    private val backend = Backend.start()

    /** The highlights, the next-24h coupon and top live show; a coupon's match opens upcoming, a live one live. */
    @Test
    fun theSectionsShowAndAMatchOpens() {
        val opened = mutableListOf<String>()
        val activity = open(opened)
        // the list's items: the banner's, then the tabs' sections (highlights fifth, the next-24h coupon eighth, top live ninth)
        scrollTo(activity, 5, "Highlights")
        scrollTo(activity, 8, "Football match 2")
        Screen.click(activity, "Football match 2")
        assertEquals("UPCOMING:1-2", opened.single().substringBeforeLast(":"))
        scrollTo(activity, 9, "Top live")
        Screen.awaitLaidOut(activity, "Football match 1")
        Screen.click(activity, "Football match 1")
        assertEquals("LIVE:1-1", opened.last().substringBeforeLast(":"))
    }

    /** The event cards (second in the tabs) show the CMS's cards of the matches on offer; the live match's card opens it live. */
    @Test
    fun anEventCardOpensItsMatch() {
        val opened = mutableListOf<String>()
        val activity = open(opened)
        scrollTo(activity, 2, "Home team 1")
        val card = Screen.awaitValue {
            Screen.composeNodes(activity).firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == "carousel_card0" && SemanticsActions.OnClick in it.config }
        }
        card.config[SemanticsActions.OnClick].action!!.invoke()
        Screen.idle()
        assertEquals("LIVE:1-1", opened.single().substringBeforeLast(":"))
    }

    /** The live events not answered: top live says something went wrong under its header. */
    @Test
    fun topLiveNotAnswered() {
        backend.down += "api.sportsbook.example/v1/events/by-tags"
        try {
            val activity = open(mutableListOf())
            scrollTo(activity, 9, "Something went wrong. Please try again.")
            assertTrue(Screen.texts(activity).toString(), Screen.texts(activity).contains("Top live"))
        } finally {
            backend.down.clear()
        }
    }

    /** HomeScreen on its route, as the graph's home destination lays it out; a match it opens goes to [opened]. */
    private fun open(opened: MutableList<String>): AppActivity {
        // Screen's policy that stops infinite animations (the home's loading indicator) is set before the content is
        Screen.idle()
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        activity.setContent {
            NavHost(rememberNavController(), startDestination = HomeRoutes.homeRoute, route = "HOME") {
                composable(HomeRoutes.homeRoute) {
                    val home = hiltViewModel<RetailHomeViewModel>()
                    LaunchedEffect(Unit) { home.state.value.onEvent(HomeEvent.Initial) }
                    HomeScreen(
                        home, hiltViewModel<StoriesViewModel>(), hiltViewModel<EventCardsViewModel>(), hiltViewModel<PopularBetsViewModel>(),
                        hiltViewModel<TopLiveViewModel>(), hiltViewModel<HighlightsViewModel>(), hiltViewModel<HomeNext24hCouponViewModel>(),
                        hiltViewModel<PopularsViewModel>(), hiltViewModel<PriceBoostsViewModel>(), hiltViewModel<BetSlipViewModel>(),
                        hiltViewModel<TipsterHotBetsViewModel>(),
                        onTopLiveSeeAllButtonClick = {}, onNext24hCouponSeeAllButtonClick = {},
                        onEventClick = { arguments, sport -> opened += arguments.type.name + ":" + arguments.id + ":" + sport.id },
                        navigateToMyCouponsScreen = { _, _ -> }, onPopularClickedAction = {}, onOutrightEventClicked = {}, onUrlClicked = {},
                        onNavigateToScreen = { _, _ -> }, navigateToSportScreen = { _, _, _, _ -> }, onPromotionClick = {},
                        myBetsEventIds = emptyList(), onEventClickEventCards = { arguments, sport -> opened += arguments.type.name + ":" + arguments.id + ":" + sport.id }, goToCompetitionScreen = { _, _, _ -> },
                        goToHotBets = {}, fetchHotBets = {},
                    )
                }
            }
        }
        return activity
    }

    /** Scrolls the home's list to its [index]th item, as a swipe would, until [text] shows (the sections load on real threads, and move the items). */
    private fun scrollTo(activity: AppActivity, index: Int, text: String) {
        val list = Screen.awaitValue { Screen.composeNodes(activity).firstOrNull { SemanticsActions.ScrollToIndex in it.config } }
        Screen.awaitLaidOut(activity, text) { list.config[SemanticsActions.ScrollToIndex].action!!.invoke(index) }
    }
}
