/*
 * Builds the composable destinations of a navigation graph and turns each screen callback into a
 * navigation call on the shared host controller. The constructor receives view models and
 * callbacks from the caller. Each screen builder selects its toolbar tab, logs an analytics screen
 * name, obtains its section view models through Hilt and collects their state flows. It then
 * passes the state and navigation lambdas to the screen composable. A private helper builds a
 * region competitions route relative to the graph of the current destination.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import com.squareup.moshi.Moshi
import gr.dorberen.sportsbook.ui.betslip.RetailBetSlipViewModel
import gr.dorberen.sportsbook.ui.home.RetailHomeViewModel
import gr.dorberen.sportsbook.ui.hotbets.TipsterHotBetsViewModel
import gr.dorberen.ui.presentation.main_activity.screens.all.AllScreen
import gr.dorberen.ui.presentation.main_activity.screens.all.AllScreenViewModel
import gr.dorberen.ui.presentation.main_activity.screens.allsports.AllSportsViewModel
import gr.dorberen.ui.presentation.main_activity.screens.home.composables.event_cards.EventCardsViewModel
import gr.dorberen.ui.presentation.main_activity.screens.home.composables.highlights.HighlightsViewModel
import gr.dorberen.ui.presentation.main_activity.screens.home.composables.next_24h_coupon.HomeNext24hCouponViewModel
import gr.dorberen.ui.presentation.main_activity.screens.home.composables.popular_bets.PopularBetsViewModel
import gr.dorberen.ui.presentation.main_activity.screens.home.composables.price_boosts.PriceBoostsViewModel
import gr.dorberen.ui.presentation.main_activity.screens.home.composables.stories.StoriesViewModel
import gr.dorberen.ui.presentation.main_activity.screens.home.composables.top_live.TopLiveViewModel
import gr.dorberen.ui.presentation.main_activity.screens.populars.PopularsViewModel
import timber.log.Timber
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

/**
 * The three view models are constructor fields rather than hiltViewModel lookups, so every screen
 * built by this instance receives the same objects; navigator serves both the navigation extension
 * calls and the manual route building below.
 */
class NavGraphDestinations(
    private val navigator: NavHostController,
    private val homeViewModel: RetailHomeViewModel,
    private val betSlipViewModel: RetailBetSlipViewModel,
    private val tipsterHotBetsViewModel: TipsterHotBetsViewModel,
    private val onBackClick: () -> Unit,
    private val onMenuItemClicked: (MenuItemAction) -> Unit,
    private val fetchHotBets: () -> Unit
) {

    // Builds the region competitions route under the current parent graph and navigates to it.
    private fun navigateToRegionCompetitions(regionId: String) {
        // The host controller is widened to NavController because the helper below only needs back
        // stack access and navigate.
        val navController: NavController = navigator
        // The region id is the only path segment, and there are no query arguments.
        val pathArgs = listOf(regionId)
        val queryArgs = emptyList<Pair<String, Any>>()
        val moshi = Moshi.Builder().build()
        var query = ""
        var path = ""
        // Each argument is URL-encoded as UTF-8 and appended as a segment, so "a b" becomes
        // "/a+b". Strings are encoded directly, and any other type would first be serialised to
        // JSON through Moshi.
        for (arg in pathArgs) {
            val adapter = moshi.adapter(String::class.java)
            val encoded = URLEncoder.encode(
                if (arg is String) arg else adapter.toJson(arg),
                StandardCharsets.UTF_8.toString()
            )
            // An empty argument adds no segment, so an empty regionId yields a route ending in
            // "regionCompetitions" with nothing after it.
            if (encoded.isNotEmpty()) {
                path = "$path/$encoded"
            }
        }
        // With pairs present this would give "?k1=v1&k2=v2". Values are not encoded here, and with
        // the empty list the query stays empty.
        if (queryArgs.isNotEmpty()) {
            query = queryArgs.joinToString("&", "?") { (key, value) -> "$key=$value" }
        }
        // The route is made relative to the graph that contains the current destination. With no
        // back stack entry or a parent without a route, nothing is navigated and nothing is
        // logged.
        val graphRoute = navController.currentBackStackEntry?.destination?.parent?.route
        if (graphRoute != null) {
            try {
                // For graph route "main" and regionId "12", the result is
                // "main/regionCompetitions/12".
                val route = "$graphRoute/regionCompetitions$path$query"
                val singleTop = true
                // launchSingleTop stops a second copy of the destination from being pushed when it
                // is already on top of the back stack.
                navController.navigate(route) { launchSingleTop = singleTop }
                Timber.tag("navigationExtensions").f("navigating to: $route")
            } catch (e: Exception) {
                // navigate throws when the route matches no destination in the graph. The
                // exception is logged instead of crashing the click handler.
                Timber.tag("navigationExtensions").b(e.toString())
            }
        }
    }

    /**
     * The All screen combines two Hilt view models, one for the screen itself and one for the
     * sports list, and forwards that list's events back to it through onAllSportsEvent.
     */
    @Composable
    fun allScreen(bottomPadding: Float) {
        val allScreenViewModel = hiltViewModel<AllScreenViewModel>()
        val allSportsViewModel = hiltViewModel<AllSportsViewModel>()
        // collectAsState recomposes this function on every emission from either flow.
        val state by allScreenViewModel.uiState.collectAsState()
        val allSportsState by allSportsViewModel.state.collectAsState()
        renderToolBar(CategoryTab.AllCategory)
        // Each screen passes its own event name, here SB_ANDROID_ALL and SB_ANDROID_HOME below.
        LogScreenSideEffect(
            analyticsEventName = "SB_ANDROID_ALL"
        )
        // Coupon, tournament, sport and competition clicks each map to a single navigator call,
        // onClickIntent is a no-op, and the banner is chosen by the "all" key.
        AllScreen(
            state = state,
            allSportsState = allSportsState,
            onAllSportsEvent = allSportsViewModel::onEvent,
            onMenuItemClicked = onMenuItemClicked,
            onBackClick = onBackClick,
            onCouponClick = { sportId, sportName, couponId, couponName ->
                navigator.openTopLive(
                    sportId = sportId,
                    sportName = sportName,
                    couponId = couponId,
                    couponName = couponName,
                )
            },
            onTournamentClick = { tournamentId, competitionName ->
                navigator.tournament(
                    tournamentId = tournamentId,
                    competitionName = competitionName,
                )
            },
            onSportTournamentsClick = { sportId, sportName ->
                navigator.sportTournaments(
                    sportId = sportId,
                    sportName = sportName,
                )
            },
            onSportBetsClick = { urls ->
                navigator.openAllBetsForCompetition(competitionIds = urls)
            },
            onClickIntent = {},
            bottomPadding = bottomPadding,
            bannerData = bannerFor("all"),
        )
    }

    /**
     * The Home screen mixes the shared constructor view models with one Hilt view model per home
     * section.
     */
    @Composable
    fun homeScreen(bottomPadding: Float) {
        renderToolBar(CategoryTab.HomeCategory)
        LogScreenSideEffect(
            analyticsEventName = "SB_ANDROID_HOME",
        )

        // The selected bet slip events are collected here and passed as a plain value, so
        // HomeScreen recomposes when the slip changes even though it also receives the view model.
        val betSlipState by betSlipViewModel.selectedEvents.collectAsState()
        // Each section gets its own view model from hiltViewModel, so every section keeps its own
        // state.
        val storiesViewModel = hiltViewModel<StoriesViewModel>()
        val eventCardsViewModel = hiltViewModel<EventCardsViewModel>()
        val popularBetsViewModel = hiltViewModel<PopularBetsViewModel>()
        val topLiveViewModel = hiltViewModel<TopLiveViewModel>()
        val highlightsViewModel = hiltViewModel<HighlightsViewModel>()
        val homeNext24hCouponViewModel = hiltViewModel<HomeNext24hCouponViewModel>()
        val popularsViewModel = hiltViewModel<PopularsViewModel>()
        val priceBoostsViewModel = hiltViewModel<PriceBoostsViewModel>()

        // Both event details and promotion links end up in navigator calls; quick links and banner
        // clicks go through this class's own handlers rather than directly to the navigator.
        HomeScreen(
            homeViewModel = homeViewModel,
            storiesViewModel = storiesViewModel,
            eventCardsViewModel = eventCardsViewModel,
            popularBetsViewModel = popularBetsViewModel,
            topLiveViewModel = topLiveViewModel,
            homeHighlightsViewModel = highlightsViewModel,
            homeNext24hCouponViewModel = homeNext24hCouponViewModel,
            popularsViewModel = popularsViewModel,
            priceBoostsViewModel = priceBoostsViewModel,
            betSlipViewModel = betSlipViewModel,
            tipsterHotBetsViewModel = tipsterHotBetsViewModel,
            selectedEvents = betSlipState,
            fetchHotBets = fetchHotBets,
            bannerData = bannerFor("home"),
            onShowEventDetails = { navigator.detailsTopLive(it) },
            onBannerClicked = { item -> onBannerClicked(item) },
            onMatchSelected = { eventArguments, sportDetails ->
                navigator.eventHighlights(
                    arguments = eventArguments,
                    sportDetails = sportDetails,
                )
            },
            onAllClick = { title, mode ->
                navigator.openAllBetsForCompetition(title, mode)
            },
            onQuickLinkClicked = { quickLink ->
                navigateNext24hCouponByQuickLink(quickLink)
            },
            onTournamentClick = { tournamentId ->
                navigator.tournament(tournamentId = tournamentId)
            },
            onClickUrl = { url -> navigator.openUrl(url) },
            onListAllMatches = { title, sportId ->
                navigator.openAllMatches(title, sportId)
            },
            onHomeEventCardOddClick = { sportId, tournamentId, eventId, currentDateTime ->
                navigator.eventSport(
                    sportId = sportId,
                    tournamentId = tournamentId,
                    eventId = eventId,
                    currentDateTime = currentDateTime,
                )
            },
            onPromotionUrlClick = { url -> navigator.openUrl(url) },
            bottomPadding = bottomPadding,
            onMatchTopLiveOnClick = { eventArgs, sportDetails ->
                navigator.detailsCountdown(
                    arguments = eventArgs,
                    sportDetails = sportDetails,
                )
            },
            onClickLeft = { listId, competitionName, sportName ->
                navigator.openSport(
                    sportName = competitionName,
                    sportId = listId,
                    sportUrl = sportName,
                )
            },
            onMorePriceBoosts = { navigator.allPriceBoosts() },
        )
    }

}
