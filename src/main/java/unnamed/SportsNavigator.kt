/*
 * Turns navigation requests from sportsbook screens into string routes for a NavHostController,
 * and hosts the composable screens those routes show. Each private navigate helper builds its
 * route the same way. Path values are URL-encoded and joined with "/", query pairs are joined
 * after "?", and the result is appended to the route of the current destination's parent graph,
 * then opened with launchSingleTop; any exception is logged and swallowed. The public composables
 * read arguments from a NavBackStackEntry, get their view models from Hilt, announce the toolbar
 * and a screen-view event through LaunchedEffect, and wire the screens' callbacks back to those
 * helpers. The constructor's view models are shared by every screen, above all the bet slip view
 * model, whose selected outcomes several screens collect and to which every outcome tap adds.
 */
package unnamed

import android.net.Uri
import androidx.compose.ui.graphics.Color
import timber.log.Timber
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import gr.dorberen.ui.presentation.main_activity.screens.all.AllScreen
import gr.dorberen.ui.presentation.main_activity.screens.all.AllScreenViewModel
import gr.dorberen.ui.presentation.main_activity.screens.all.outrights.OutrightsScreen as OutrightsContent
import gr.dorberen.ui.presentation.main_activity.screens.all.outrights.OutrightsViewModel
import gr.dorberen.ui.presentation.main_activity.screens.allsports.AllSportsViewModel
import gr.dorberen.ui.presentation.main_activity.screens.betslip.BetSlipViewModel
import gr.dorberen.ui.presentation.main_activity.screens.calendar.CalendarScreen as CalendarContent
import gr.dorberen.ui.presentation.main_activity.screens.calendar.CalendarViewModel
import gr.dorberen.ui.presentation.main_activity.screens.event.EventScreen
import gr.dorberen.ui.presentation.main_activity.screens.event.EventViewModel
import gr.dorberen.ui.presentation.main_activity.screens.event.upcoming_event.composables.tournament_event_dialog.TournamentsPgEventsDialogViewModel
import gr.dorberen.ui.presentation.main_activity.screens.home.composables.event_cards.EventCardsViewModel
import gr.dorberen.ui.presentation.main_activity.screens.home.composables.highlights.HighlightsViewModel
import gr.dorberen.ui.presentation.main_activity.screens.home.composables.next_24h_coupon.HomeNext24hCouponViewModel
import gr.dorberen.ui.presentation.main_activity.screens.home.composables.popular_bets.PopularBetsViewModel
import gr.dorberen.ui.presentation.main_activity.screens.home.composables.price_boosts.PriceBoostsViewModel
import gr.dorberen.ui.presentation.main_activity.screens.home.composables.stories.StoriesViewModel
import gr.dorberen.ui.presentation.main_activity.screens.home.composables.top_live.TopLiveViewModel
import gr.dorberen.ui.presentation.main_activity.screens.populars.PopularsViewModel
import gr.dorberen.ui.presentation.main_activity.screens.live.LiveScreen
import gr.dorberen.ui.presentation.main_activity.screens.live.composables.tournament_events_dialog.TournamentsEventsDialog
import gr.dorberen.ui.presentation.main_activity.screens.live.composables.tournament_events_dialog.TournamentsEventsDialogViewModel
import gr.dorberen.ui.presentation.main_activity.screens.myCoupons.MyCouponsDialog
import gr.dorberen.ui.presentation.main_activity.screens.myCoupons.MyCouponsViewModel
import gr.dorberen.ui.presentation.main_activity.screens.next_24h_coupon.Next24hCoupon
import gr.dorberen.ui.presentation.main_activity.screens.next_24h_coupon.Next24hCouponViewModel
import gr.dorberen.ui.presentation.main_activity.screens.search_page.SearchViewModel
import gr.dorberen.ui.presentation.main_activity.screens.sport_page.SportScreen
import gr.dorberen.ui.presentation.main_activity.screens.sport_page.SportScreenViewModel
import gr.dorberen.ui.presentation.main_activity.screens.sport_page.competition.CompetitionScreen
import gr.dorberen.ui.presentation.main_activity.screens.sport_page.competition.CompetitionViewModel
import gr.dorberen.ui.presentation.main_activity.screens.sport_page.competition_dialog.CompetitionDialogScreen
import gr.dorberen.ui.presentation.main_activity.screens.sport_page.competition_dialog.CompetitionDialogScreenViewModel
import gr.dorberen.ui.presentation.main_activity.screens.static_page.StaticPageViewModel
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome
import gr.dorberen.sportsbook.ui.betslip.SavedBetslipValue
import gr.dorberen.sportsbook.ui.home.RetailHomeViewModel
import gr.dorberen.sportsbook.ui.mybets.RetailMyBetsViewModel
import gr.dorberen.sportsbook.ui.hotbets.TipsterHotBetsViewModel
import gr.dorberen.sportsbook.ui.virtuals.main.VirtualsViewModel
import gr.dorberen.sportsbook.ui.virtuals.matchday.VirtualsMatchdayViewModel
import gr.dorberen.sportsbook.ui.virtuals.matchdaydetails.VirtualsMatchdayDetailsViewModel
import gr.dorberen.sportsbook.ui.virtuals.racing.VirtualsRacingViewModel
import gr.dorberen.sportsbook.ui.virtuals.sportdetails.VirtualsSportViewModel
import gr.dorberen.ui.presentation.main_activity.screens.live.LiveViewModel
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

/**
 * Holds no navigation state of its own: every route is computed from navController's current back
 * stack entry at the moment a callback runs, so a route is relative to whichever entry is current
 * then. The function-typed parameters hand toolbar updates, dialogs, balance refresh and screen
 * logging back to the host. The view models passed in are shared by all screens here, unlike the
 * ones each screen gets from hiltViewModel, which are scoped to whatever ViewModelStoreOwner is
 * current where that screen is composed.
 */
class SportsNavigator(
    private val navController: NavHostController,
    private val retailHomeViewModel: RetailHomeViewModel,
    // RetailBetSlipViewModel (a BetSlipViewModel) waits in excluded/sportsbook.txt: the members called here are its base's.
    private val betSlipViewModel: BetSlipViewModel,
    private val tipsterHotBetsViewModel: TipsterHotBetsViewModel,
    private val liveScreenViewModel: LiveViewModel,
    private val showLoginDialog: () -> Unit,
    private val showRegisterDialog: () -> Unit,
    internal val refreshToolbar: (CategoryTab) -> Unit,
    private val refreshBalance: () -> Unit,
    private val onScanTicketClick: () -> Unit,
    private val opapStoreDeeplink: (LeaderboardTab) -> Unit,
    private val azMenuModelManager: MenuRepository,
    private val updateAppBarColors: (Color, Color, Color) -> Unit,
    private val logScreen: (ScreenAction) -> Unit,
    private val onMenuItemClicked: (MenuItemModel) -> Unit,
    private val fetchHotBets: () -> Unit,
) {
    // Builds "<parent route>/competitionScreen/<encoded segments>?<query>" and navigates to it.
    private fun navigateToCompetition(
        tournamentId: String,
        competitionTab: String?,
    ) {
        // The single path segment is the tournament id. An empty id encodes to an empty string and
        // is dropped by the loop, so the route then has no segment at all.
        val pathArgs = listOf<String?>(tournamentId)
        val queryArgs = listOf("competitionTabToNavigate" to competitionTab)
        // A Moshi instance is built on each call. Its String adapter is reached only for a null
        // path value; a String is form-encoded directly, and tournamentId here is never null.
        val moshi = Moshi.Builder().build()
        var query = ""
        var path = ""
        for (arg in pathArgs) {
            val adapter = moshi.adapter(String::class.java)
            // URLEncoder applies form encoding, so a space becomes '+' and '/' becomes %2F, which
            // keeps a value containing a slash inside one segment: the id "12/A B" gives the
            // segment "/12%2FA+B".
            val encoded =
                URLEncoder.encode(if (arg is String) arg else adapter.toJson(arg), StandardCharsets.UTF_8.toString())
            if (encoded.isNotEmpty()) {
                path = "$path/$encoded"
            }
        }
        if (queryArgs.isNotEmpty()) {
            // Query values are written as given here, not through encodeQueryValue, so a null tab
            // becomes the text "null": a null tab gives "?competitionTabToNavigate=null".
            query = queryArgs.joinToString(separator = "&", prefix = "?") { "${it.first}=${it.second}" }
        }
        // The route hangs off the current destination's parent graph. With no current entry, no
        // parent, or a parent without a route, the method does nothing and logs nothing.
        val baseRoute = navController.currentBackStackEntry?.destination?.parent?.route
        if (baseRoute != null) {
            try {
                // Example: parent "SPORTS", tournament "T1" and tab "outrights" give
                // "SPORTS/competitionScreen/T1?competitionTabToNavigate=outrights".
                val route = "$baseRoute/competitionScreen$path$query"
                // launchSingleTop reuses the destination when it is already on top instead of
                // stacking a copy. navigate throws when the route matches no destination in the
                // graph, and the catch then only logs at debug level.
                navController.navigate(route) { launchSingleTop = true }
                Timber.tag("navigationExtensions").i("navigating to: $route")
            } catch (e: Exception) {
                Timber.tag("navigationExtensions").d(e.toString())
            }
        }
    }

    /**
     * Sends a coupon to the coupon dialog route with three path segments, in the order coupon id,
     * mode, sport id, and no query.
     */
    private fun navigateToMyCoupons(
        sportId: String?,
        couponId: String?,
        mode: String,
    ) {
        // A segment is dropped when it encodes to empty, so an empty coupon id shifts the others
        // left: ("", "ADD_MODE", "1") gives "/ADD_MODE/1". A null value instead goes through the
        // Moshi adapter, which writes JSON null as the text "null", and becomes a segment.
        val pathArgs = listOf<String?>(couponId, mode, sportId)
        // With an empty query list the "?" part is skipped and the route ends at the last path
        // segment.
        val queryArgs = emptyList<Pair<String, String?>>()
        val moshi = Moshi.Builder().build()
        var query = ""
        var path = ""
        for (arg in pathArgs) {
            val adapter = moshi.adapter(String::class.java)
            val encoded =
                URLEncoder.encode(if (arg is String) arg else adapter.toJson(arg), StandardCharsets.UTF_8.toString())
            if (encoded.isNotEmpty()) {
                path = "$path/$encoded"
            }
        }
        if (queryArgs.isNotEmpty()) {
            query = queryArgs.joinToString(separator = "&", prefix = "?") { "${it.first}=${it.second}" }
        }
        val baseRoute = navController.currentBackStackEntry?.destination?.parent?.route
        if (baseRoute != null) {
            try {
                // Example: parent "HOME", coupon "7", mode "EDIT" and sport "1" give
                // "HOME/myCoupons/7/EDIT/1".
                val route = "$baseRoute/myCoupons$path$query"
                navController.navigate(route) { launchSingleTop = true }
                Timber.tag("navigationExtensions").i("navigating to: $route")
            } catch (e: Exception) {
                Timber.tag("navigationExtensions").d(e.toString())
            }
        }
    }

    // A query value percent-encoded, a space as "%20" (not form encoding's "+"): "Foot ball" gives
    // "Foot%20ball". A null value stays null, so it is still written as the text "null".
    private fun encodeQueryValue(value: String?): String? =
        value?.let { URLEncoder.encode(it, StandardCharsets.UTF_8.toString()).replace("+", "%20") }

    /**
     * Quick links from the home populars section and from search both arrive here and open a
     * competition page.
     */
    private fun onQuickLinkClick(quickLink: PopularsModel) {
        handleDeepLink(quickLink)
    }

    /**
     * No check for an outcome already on the slip is made here; that is left to addEventToBetSlip
     * on the shared bet slip view model.
     */
    private fun onOutcomeClick(outcome: EventOutcome) {
        betSlipViewModel.addEventToBetSlip(outcome)
    }

    /**
     * Opens the sport page on a given coupon. The path holds sport id then coupon id; the query
     * holds the sport name and the chip to select, both percent-encoded through encodeQueryValue.
     */
    private fun navigateToSportCoupon(
        sportId: String,
        sportName: String,
        couponId: String,
        selectedChipId: String?,
    ) {
        // An empty sport id drops its segment and leaves the coupon id first; the all screen
        // passes "" when it has no sport id.
        val pathArgs = listOf<String?>(sportId, couponId)
        val queryArgs = listOf("sportName" to sportName, "selectedChipId" to selectedChipId)
        val moshi = Moshi.Builder().build()
        var query = ""
        var path = ""
        for (arg in pathArgs) {
            val adapter = moshi.adapter(String::class.java)
            val encoded =
                URLEncoder.encode(if (arg is String) arg else adapter.toJson(arg), StandardCharsets.UTF_8.toString())
            if (encoded.isNotEmpty()) {
                path = "$path/$encoded"
            }
        }
        if (queryArgs.isNotEmpty()) {
            // Example: ("1", "Foot ball", "C9", null) gives
            // "/1/C9?sportName=Foot%20ball&selectedChipId=null"; the null chip still appears, as
            // the text null.
            query = queryArgs.joinToString(separator = "&", prefix = "?") { "${it.first}=${encodeQueryValue(it.second)}" }
        }
        val baseRoute = navController.currentBackStackEntry?.destination?.parent?.route
        if (baseRoute != null) {
            try {
                val route = "$baseRoute/sportScreen$path$query"
                navController.navigate(route) { launchSingleTop = true }
                Timber.tag("navigationExtensions").i("navigating to: $route")
            } catch (e: Exception) {
                Timber.tag("navigationExtensions").d(e.toString())
            }
        }
    }

    /**
     * The outrights tab of a competition: the same route as navigateToCompetition, with the tab
     * fixed to "outrights".
     */
    private fun navigateToOutrights(tournamentId: String) {
        val pathArgs = listOf<String?>(tournamentId)
        val queryArgs = listOf<Pair<String, String?>>("competitionTabToNavigate" to "outrights")
        val moshi = Moshi.Builder().build()
        var query = ""
        var path = ""
        for (arg in pathArgs) {
            val adapter = moshi.adapter(String::class.java)
            val encoded =
                URLEncoder.encode(if (arg is String) arg else adapter.toJson(arg), StandardCharsets.UTF_8.toString())
            if (encoded.isNotEmpty()) {
                path = "$path/$encoded"
            }
        }
        if (queryArgs.isNotEmpty()) {
            query = queryArgs.joinToString(separator = "&", prefix = "?") { "${it.first}=${it.second}" }
        }
        val baseRoute = navController.currentBackStackEntry?.destination?.parent?.route
        if (baseRoute != null) {
            try {
                val route = "$baseRoute/competitionScreen$path$query"
                navController.navigate(route) { launchSingleTop = true }
                Timber.tag("navigationExtensions").i("navigating to: $route")
            } catch (e: Exception) {
                Timber.tag("navigationExtensions").d(e.toString())
            }
        }
    }

    /**
     * Opens an event page. The event id is the one path segment; sport id, sport name and the
     * event type's enum name go in the query, percent-encoded.
     */
    private fun navigateToEvent(
        eventArguments: EventArguments,
        sportDetails: SportDetails,
    ) {
        val pathArgs = listOf<String?>(eventArguments.id)
        // eventType carries the status's enum name, which eventScreen maps back by comparing it
        // with "LIVE" and "UPCOMING".
        val queryArgs =
            listOf<Pair<String, String?>>(
                "sportId" to sportDetails.id,
                "sportName" to sportDetails.name,
                "eventType" to eventArguments.type.name,
            )
        val moshi = Moshi.Builder().build()
        var query = ""
        var path = ""
        for (arg in pathArgs) {
            val adapter = moshi.adapter(String::class.java)
            val encoded =
                URLEncoder.encode(if (arg is String) arg else adapter.toJson(arg), StandardCharsets.UTF_8.toString())
            if (encoded.isNotEmpty()) {
                path = "$path/$encoded"
            }
        }
        if (queryArgs.isNotEmpty()) {
            query = queryArgs.joinToString(separator = "&", prefix = "?") { "${it.first}=${encodeQueryValue(it.second)}" }
        }
        val baseRoute = navController.currentBackStackEntry?.destination?.parent?.route
        if (baseRoute != null) {
            try {
                // Example: id "99", sport ("1", "Table Tennis") and LIVE give
                // "<parent>/event/99?sportId=1&sportName=Table%20Tennis&eventType=LIVE".
                val route = "$baseRoute/event$path$query"
                navController.navigate(route) { launchSingleTop = true }
                Timber.tag("navigationExtensions").i("navigating to: $route")
            } catch (e: Exception) {
                Timber.tag("navigationExtensions").d(e.toString())
            }
        }
    }

    /**
     * Returns the banner for a screen key such as "home" or "sportPage", or null. The remember is
     * keyed on the configured image URL, so a new derived state is built whenever that URL differs
     * between compositions; the check inside reads the configuration again rather than the
     * captured URL.
     */
    @Composable
    private fun getSpecialCompetitionBannerData(route: String): CompetitionBannerData? {
        val bannerImage = azMenuModelManager.assetsConfig.bannerData?.imageUrl
        val bannerData by remember(bannerImage) {
            derivedStateOf {
                // Shown only on the configured screens and when both image and tournament are set.
                val banner = azMenuModelManager.assetsConfig.bannerData
                if (banner != null &&
                    banner.screens.contains(route) &&
                    banner.imageUrl.isNotEmpty() &&
                    banner.tournamentId.isNotEmpty()
                ) {
                    // The banner's action opens the configured tournament through
                    // navigateToCompetitionScreen, not any tournament of the screen showing the
                    // banner.
                    CompetitionBannerData(banner.imageUrl) {
                        navigateToCompetitionScreen()
                    }
                } else {
                    null
                }
            }
        }
        return bannerData
    }

    // Opens the banner's tournament (the configured one, looked up in the menu) on its competition page.
    private fun navigateToCompetitionScreen() {
        val specialCompetition = azMenuModelManager.assetsConfig.bannerData
        // With no banner configured, the lookup runs with an empty id.
        val tour = azMenuModelManager.findTournamentById(specialCompetition?.tournamentId ?: "")
        // The elvis return leaves the method when no tournament matches or it has no refRecordId,
        // so nothing is navigated. The ref record id, not the configured tournament id, becomes
        // the path segment.
        val args = listOf<Any?>(tour?.refRecordId ?: return)
        val queryParams = emptyList<Pair<String, String?>>()

        val moshi = Moshi.Builder().build()
        var argumentsStr = ""
        for (arg in args) {
            val adapter = moshi.adapter(String::class.java)
            // A String id is form-encoded directly; any other value is cast to String? for the
            // Moshi adapter.
            val encoded = URLEncoder.encode(if (arg is String) arg else adapter.toJson(arg as String?),
                StandardCharsets.UTF_8.toString())
            if (encoded.isNotEmpty()) {
                argumentsStr = "$argumentsStr/$encoded"
            }
        }
        var queryString = ""
        if (queryParams.isNotEmpty()) {
            queryString = queryParams.joinToString(separator = "&", prefix = "?") { param -> "${param.first}=${param.second}" }
        }
        val rootRoute = navController.currentBackStackEntry?.destination?.parent?.route
        // Failures here are logged at error level, where most helpers above log at debug.
        rootRoute?.let { route ->
            try {
                val uri = "$route/competitionScreen$argumentsStr$queryString"
                navController.navigate(uri) { launchSingleTop = true }
                Timber.tag("navigationExtensions").i("navigating to: $uri")
            } catch (ex: Exception) {
                Timber.tag("navigationExtensions").e(ex.toString())
            }
        }
    }

    private fun onVirtualSportClick(
        code: String,
        title: String,
    ) {
        navigateToVirtualSport(code, title)
    }

    /**
     * Event pages and all other screens reach the same top-level openUrl with the nav controller,
     * so links open the same way from both.
     */
    private fun openUrl(url: String) {
        openUrl(navController, url)
    }

    private fun openEventUrl(url: String) {
        openUrl(navController, url)
    }

    /**
     * Used by the calendar, search and the screens that find their route arguments empty, to leave
     * the current page.
     */
    private fun navigateBack() {
        navController.navigateUp()
    }

    /**
     * For the home and all screens, which have no sport. The third segment is the fixed marker
     * "NO_SPORT", which MyCouponsScreen maps to an empty sport id when it arrives as sportId.
     */
    private fun navigateToMyCouponsWithoutSport(
        couponId: String?,
        mode: String,
    ) {
        // A fixed third segment keeps the segment count without a sport, whereas an empty string
        // would be dropped by the loop below and shorten the route.
        val pathArgs = listOf<String?>(couponId, mode, "NO_SPORT")
        val queryArgs = emptyList<Pair<String, String?>>()
        val moshi = Moshi.Builder().build()
        var query = ""
        var path = ""
        for (arg in pathArgs) {
            val adapter = moshi.adapter(String::class.java)
            val encoded =
                URLEncoder.encode(if (arg is String) arg else adapter.toJson(arg), StandardCharsets.UTF_8.toString())
            if (encoded.isNotEmpty()) {
                path = "$path/$encoded"
            }
        }
        if (queryArgs.isNotEmpty()) {
            query = queryArgs.joinToString(separator = "&", prefix = "?") { "${it.first}=${it.second}" }
        }
        val baseRoute = navController.currentBackStackEntry?.destination?.parent?.route
        if (baseRoute != null) {
            try {
                val route = "$baseRoute/myCoupons$path$query"
                navController.navigate(route) { launchSingleTop = true }
                Timber.tag("navigationExtensions").i("navigating to: $route")
            } catch (e: Exception) {
                Timber.tag("navigationExtensions").d(e.toString())
            }
        }
    }

    /**
     * Opens a sport page with no coupon. The second path segment is "NO_SPORT", in the place where
     * navigateToSportCoupon puts the coupon id, and only the sport name goes in the query.
     */
    private fun navigateToSport(
        sportId: String,
        sportName: String,
    ) {
        val pathArgs = listOf<String?>(sportId, "NO_SPORT")
        val queryArgs = listOf<Pair<String, String?>>("sportName" to sportName)
        val moshi = Moshi.Builder().build()
        var query = ""
        var path = ""
        for (arg in pathArgs) {
            val adapter = moshi.adapter(String::class.java)
            val encoded =
                URLEncoder.encode(if (arg is String) arg else adapter.toJson(arg), StandardCharsets.UTF_8.toString())
            if (encoded.isNotEmpty()) {
                path = "$path/$encoded"
            }
        }
        if (queryArgs.isNotEmpty()) {
            // Example: ("4", "Ice Hockey") gives "/4/NO_SPORT?sportName=Ice%20Hockey".
            query = queryArgs.joinToString(separator = "&", prefix = "?") { "${it.first}=${encodeQueryValue(it.second)}" }
        }
        val baseRoute = navController.currentBackStackEntry?.destination?.parent?.route
        if (baseRoute != null) {
            try {
                val route = "$baseRoute/sportScreen$path$query"
                navController.navigate(route) { launchSingleTop = true }
                Timber.tag("navigationExtensions").i("navigating to: $route")
            } catch (e: Exception) {
                Timber.tag("navigationExtensions").d(e.toString())
            }
        }
    }

    private fun refreshToolbarTitle(
        title: String?,
        subtitle: String?,
    ) {
        // A null title or subtitle is shown as an empty string in the subtitled toolbar.
        refreshToolbar(CategoryTab.SubtitledCategory(title.orEmpty(), subtitle.orEmpty()))
    }

    // Leaves the current entry first, then opens the given event.
    private fun reopenEvent(
        sportId: String?,
        sportName: String?,
        eventArguments: EventArguments,
    ) {
        // Called from the events dialog, so the pop removes the dialog and makes the entry beneath
        // current; the parent route below is read from that entry. When that entry is already the
        // event destination, launchSingleTop reuses it rather than stacking a second event page.
        navController.popBackStack()
        val pathArgs = listOf<String?>(eventArguments.id)
        val queryArgs =
            listOf(
                "sportId" to sportId,
                "sportName" to sportName,
                "eventType" to eventArguments.type.name,
            )
        val moshi = Moshi.Builder().build()
        var query = ""
        var path = ""
        for (arg in pathArgs) {
            val adapter = moshi.adapter(String::class.java)
            val encoded =
                URLEncoder.encode(if (arg is String) arg else adapter.toJson(arg), StandardCharsets.UTF_8.toString())
            if (encoded.isNotEmpty()) {
                path = "$path/$encoded"
            }
        }
        if (queryArgs.isNotEmpty()) {
            // Unlike navigateToEvent, these values are not percent-encoded: a sport name with a
            // space goes into the route as typed, and a null sport id becomes the text "null".
            query = queryArgs.joinToString(separator = "&", prefix = "?") { "${it.first}=${it.second}" }
        }
        val baseRoute = navController.currentBackStackEntry?.destination?.parent?.route
        if (baseRoute != null) {
            try {
                val route = "$baseRoute/event$path$query"
                navController.navigate(route) { launchSingleTop = true }
                Timber.tag("navigationExtensions").i("navigating to: $route")
            } catch (e: Exception) {
                Timber.tag("navigationExtensions").d(e.toString())
            }
        }
    }

    // Builds the region competitions route under the current parent graph and navigates to it.
    private fun navigateToRegionCompetitions(regionId: String) {
        val pathArgs = listOf(regionId)
        // The query list is empty, so no "?" is added: region "R 5" gives
        // "<parent>/regionCompetitions/R+5".
        val queryArgs = emptyList<Pair<String, Any>>()
        val moshi = Moshi.Builder().build()
        var query = ""
        var path = ""
        for (arg in pathArgs) {
            val adapter = moshi.adapter(String::class.java)
            val encoded = URLEncoder.encode(
                if (arg is String) arg else adapter.toJson(arg),
                StandardCharsets.UTF_8.toString()
            )
            if (encoded.isNotEmpty()) {
                path = "$path/$encoded"
            }
        }
        if (queryArgs.isNotEmpty()) {
            query = queryArgs.joinToString("&", "?") { (key, value) -> "$key=$value" }
        }
        val graphRoute = navController.currentBackStackEntry?.destination?.parent?.route
        if (graphRoute != null) {
            try {
                val route = "$graphRoute/regionCompetitions$path$query"
                navController.navigate(route) { launchSingleTop = true }
                Timber.tag("navigationExtensions").i("navigating to: $route")
            } catch (e: Exception) {
                Timber.tag("navigationExtensions").d(e.toString())
            }
        }
    }

    // The sport page's checked competitions, together: "<parent>/multipleCompetition/<id,id,...>".
    private fun openTournaments(tournamentIds: List<String>) {
        val graphRoute = navController.currentBackStackEntry?.destination?.parent?.route
        if (graphRoute != null) {
            try {
                // The ids are joined first and then encoded as one segment, so each comma becomes
                // %2C: ["1", "2"] gives "/1%2C2". An empty list encodes to "" and leaves the route
                // ending in a slash.
                val encoded = URLEncoder.encode(tournamentIds.joinToString(","), StandardCharsets.UTF_8.toString())
                val route = "$graphRoute/multipleCompetition/$encoded"
                navController.navigate(route) { launchSingleTop = true }
                Timber.tag("navigationExtensions").i("navigating to: $route")
            } catch (e: Exception) {
                Timber.tag("navigationExtensions").d(e.toString())
            }
        }
    }

    // The event page's drop-down: the events of the event's tournament in a dialog over it, live
    // ([targetId]) or to come ([label]), "<parent>/eventsDialog?sportId=..&eventId=..&tournamentId=..".
    private fun onEventAction(
        eventId: String,
        sportId: String?,
        sportName: String?,
        action: String,
        targetId: String?,
        label: String?,
    ) {
        // tournamentId takes targetId when it is set, otherwise label; with both null it is the
        // text "null". No value is encoded, and eventType carries the action string, which
        // TournamentsDialogScreen compares with "UPCOMING".
        val queryArgs = listOf(
            "sportId" to sportId,
            "eventId" to eventId,
            "tournamentId" to (targetId ?: label),
            "sportName" to sportName,
            "eventType" to action,
        )
        val query = queryArgs.joinToString(separator = "&", prefix = "?") { "${it.first}=${it.second}" }
        val baseRoute = navController.currentBackStackEntry?.destination?.parent?.route
        if (baseRoute != null) {
            try {
                val route = "$baseRoute/eventsDialog$query"
                navController.navigate(route) { launchSingleTop = true }
                Timber.tag("navigationExtensions").i("navigating to: $route")
            } catch (e: Exception) {
                Timber.tag("navigationExtensions").d(e.toString())
            }
        }
    }

    /**
     * A link with an empty tournamentId falls back to its own id, and no tab is passed.
     */
    private fun handleDeepLink(quickLink: PopularsModel) {
        // A quick link names a tournament: its competition page opens.
        navigateToCompetition(quickLink.tournamentId.ifEmpty { quickLink.id }, null)
    }

    /**
     * LaunchedEffect is keyed on the tab, so refreshToolbar runs when the screen enters
     * composition and again only when a tab unequal to the last one arrives. A recomposition with
     * an equal value does not repeat it.
     */
    @Composable
    private fun renderToolBar(action: CategoryTab) {
        LaunchedEffect(action) { refreshToolbar(action) }
    }

    /**
     * The same keying for analytics: one ScreenViewed per appearance of the screen and per change
     * of name, not one per recomposition.
     */
    @Composable
    private fun LogScreenSideEffect(analyticsEventName: String) {
        LaunchedEffect(analyticsEventName) { logScreen(ScreenAction.ScreenViewed(analyticsEventName)) }
    }

    /**
     * collectAsState without an initial value needs a StateFlow, so the first read already has the
     * flow's current ids, and the caller recomposes when they change.
     */
    @Composable
    private fun myBetsEventIds(): List<String> {
        val ids by retailHomeViewModel.userAccountProvider.betEventsFlow.collectAsState()
        return ids
    }

    @Composable
    fun homeScreen(bottomPadding: Float) {
        renderToolBar(CategoryTab.Home)
        LogScreenSideEffect(analyticsEventName = "SB_ANDROID_HOME")
        // The top live "see all" goes to the Live tab through an absolute route. The next 24h "see
        // all" goes through navigateTo with the sport id in the query. Both event callbacks share
        // navigateToEvent, and coupon taps use the "NO_SPORT" coupon route.
        HomeScreen(
            retailHomeViewModel = retailHomeViewModel,
            storiesViewModel = hiltViewModel<StoriesViewModel>(),
            eventCardsViewModel = hiltViewModel<EventCardsViewModel>(),
            popularBetsViewModel = hiltViewModel<PopularBetsViewModel>(),
            topLiveViewModel = hiltViewModel<TopLiveViewModel>(),
            highlightsViewModel = hiltViewModel<HighlightsViewModel>(),
            next24hCouponViewModel = hiltViewModel<HomeNext24hCouponViewModel>(),
            popularsViewModel = hiltViewModel<PopularsViewModel>(),
            priceBoostsViewModel = hiltViewModel<PriceBoostsViewModel>(),
            betSlipViewModel = betSlipViewModel,
            tipsterHotBetsViewModel = tipsterHotBetsViewModel,
            onTopLiveSeeAllButtonClick = { sportId -> navigateToLive(sportId) },
            onNext24hCouponSeeAllButtonClick = { sportId -> navController.navigateTo("/next24hCoupon?sportId=$sportId") },
            onEventClick = { eventArguments, sportDetails -> navigateToEvent(eventArguments, sportDetails) },
            navigateToMyCouponsScreen = { couponId, mode -> navigateToMyCouponsWithoutSport(couponId, mode) },
            onPopularClickedAction = { quickLink -> onQuickLinkClick(quickLink) },
            onOutrightEventClicked = { tournamentId -> navigateToOutrights(tournamentId) },
            onUrlClicked = { url -> openUrl(url) },
            onNavigateToScreen = { sportId, sportName -> navigateToSport(sportId, sportName) },
            // The fourth value names where the tap came from ("HIGHLIGHTS"), not a chip of the sport page.
            navigateToSportScreen = { sportId, sportName, couponId, _ -> navigateToSportCoupon(sportId, sportName, couponId, null) },
            onPromotionClick = { url -> openUrl(url) },
            headerHeight = bottomPadding.dp,
            myBetsEventIds = myBetsEventIds(),
            onEventClickEventCards = { eventArguments, sportDetails -> navigateToEvent(eventArguments, sportDetails) },
            competitionBannerData = getSpecialCompetitionBannerData("home"),
            // Its only caller, the home's hot bets section, waits with TipsterHotBets.kt.
            goToCompetitionScreen = { tournamentId, _, _ -> navigateToCompetition(tournamentId, null) },
            // LeaderboardTab holds no hot bets tab (SportsNavigator.2's selectHotBetsTab waits for one).
            goToHotBets = {},
            fetchHotBets = fetchHotBets,
        )
    }

    // The top live section's "see all": the Live tab on the sport, above the graph's start destination.
    private fun navigateToLive(sportId: String) {
        // The route is absolute rather than built on the parent graph like the others, and the
        // sport id goes in unencoded: sport "1" gives "LIVE/live?sportId=1".
        val uri = "LIVE/live?sportId=$sportId"
        try {
            // popUpTo the start destination pops every entry above it; the start entry itself
            // stays, since inclusive is false by default. Back from Live therefore returns to the
            // start page.
            navController.navigate(uri) { popUpTo(navController.graph.startDestinationId) }
            Timber.tag("navigationExtensions").i("navigating to: $uri")
        } catch (ex: Exception) {
            Timber.tag("navigationExtensions").e(ex.toString())
        }
    }

    /**
     * Collects two view models' StateFlows and passes its callbacks by position, so their order
     * must follow AllScreen's parameter list.
     */
    @Composable
    fun allScreen(bottomPadding: Float) {
        val allScreenViewModel = hiltViewModel<AllScreenViewModel>()
        val allSportsViewModel = hiltViewModel<AllSportsViewModel>()
        val state by allScreenViewModel.uiState.collectAsState()
        val allSportsState by allSportsViewModel.state.collectAsState()
        renderToolBar(CategoryTab.All)
        LogScreenSideEffect(analyticsEventName = "SB_ANDROID_ALL")
        // The sport callback maps a null sport id or name to "" and a null coupon to "NO_SPORT",
        // the same marker navigateToSport uses when there is no coupon. An empty sport id loses
        // its path segment.
        AllScreen(
            state,
            allSportsState,
            allSportsViewModel::onEvent,
            onMenuItemClicked,
            showLoginDialog,
            { sportId, sportName, couponId, selectedChipId ->
                navigateToSportCoupon(sportId.orEmpty(), sportName.orEmpty(), couponId ?: "NO_SPORT", selectedChipId)
            },
            { _, _ -> },
            { couponId, mode -> navigateToMyCouponsWithoutSport(couponId, mode) },
            { url -> openUrl(url) },
            // The graph holds no settings destination.
            {},
            bottomPadding.dp,
            getSpecialCompetitionBannerData("all"),
        )
    }

    @Composable
    fun showLiveScreen(navStack: NavBackStackEntry, topPadding: Float) {
        // The sport id may be null. The shared live view model is passed in rather than one
        // fetched per entry.
        val sportId = navStack.arguments?.getString("sportId")
        renderToolBar(CategoryTab.Empty)
        LogScreenSideEffect("SB_ANDROID_LIVE")
        LiveScreen(
            liveScreenViewModel,
            sportId,
            { eventArguments, sportDetails -> navigateToEvent(eventArguments, sportDetails) },
            topPadding,
        )
    }

    @Composable
    fun sportScreen(navStack: NavBackStackEntry, bottomPadding: Float) {
        // The hot bets state and the bet event ids are collected before the sportId check, so they
        // are subscribed even when the page itself is not drawn.
        val viewModel = hiltViewModel<SportScreenViewModel>()
        val sportId = navStack.arguments?.getString("sportId")
        val sportName = navStack.arguments?.getString("sportName")
        val myCouponId = navStack.arguments?.getString("myCouponId")
        val selectedChipId = navStack.arguments?.getString("selectedChipId")
        val hotBetsState by tipsterHotBetsViewModel.state.collectAsState()
        val myBetsEventIds = myBetsEventIds()
        // Toolbar title uses the sport name from the route, where '+' stands for a space
        renderToolBar(CategoryTab.SportCategory(sportName?.replace("+", " ").orEmpty()))
        LogScreenSideEffect("SB_ANDROID_SPORT")
        // Without a sportId in the route, only the toolbar is shown and the page is not composed.
        if (sportId != null) {
            // Callbacks go by position. An event tapped without sport details gets this page's own
            // sport id and name, and coupon taps carry this page's sport id to the coupon route.
            SportScreen(
                sportId,
                sportName.orEmpty(),
                myCouponId.orEmpty(),
                selectedChipId,
                viewModel,
                betSlipViewModel,
                hotBetsState.outcomeIds,
                // LeaderboardTab holds no hot bets tab (SportsNavigator.2's selectHotBetsTab waits for one).
                {},
                { outcome -> onOutcomeClick(outcome) },
                { eventArguments, sportDetails ->
                    navigateToEvent(eventArguments, sportDetails ?: SportDetails(sportId, sportName.orEmpty()))
                },
                { id, name -> navigateToSport(id, name) },
                { tournamentIds -> openTournaments(tournamentIds) },
                { regionId -> navigateToRegionCompetitions(regionId) },
                { tournamentId, _ -> navigateToCompetition(tournamentId, null) },
                { couponId, mode -> navigateToMyCoupons(sportId, couponId, mode.orEmpty()) },
                showLoginDialog,
                showRegisterDialog,
                { url -> openUrl(url) },
                bottomPadding.dp,
                myBetsEventIds,
                getSpecialCompetitionBannerData("sportPage"),
            )
        }
    }

    @Composable
    fun eventScreen(navStack: NavBackStackEntry, bottomPadding: Float, allowLiveStream: State<Boolean>) {
        // Every StateFlow below is collected before the eventId check, so the collections run even
        // when the page is skipped.
        val eventId = navStack.arguments?.getString("eventId")
        // Route values encode spaces as '+'. The name is decoded once here.
        val sportName = navStack.arguments?.getString("sportName")?.replace("+", " ")
        val eventType = navStack.arguments?.getString("eventType")
        val sportId = navStack.arguments?.getString("sportId")
        val competition = navStack.arguments?.getString("marketCollectionId")
        // A missing marketCollectionId is passed on as an empty string.
        val collectionId = competition.orEmpty()
        val selectedOutcomes by betSlipViewModel.selectedOutcomes.collectAsState()
        // The bet builder's picks: the slip's match acca.
        val selectedMatchAcca by betSlipViewModel.outcomeUpdates.collectAsState()
        val marketId = navStack.arguments?.getString("marketId")
        val eventViewModel = hiltViewModel<EventViewModel>()
        val eventUiState by eventViewModel.uiState.collectAsState()
        val footer by eventViewModel.appFooterManager.footerModelState.collectAsState()
        val hotBetsState by tipsterHotBetsViewModel.state.collectAsState()

        // Only the exact strings "LIVE" and "UPCOMING" map to a status; a missing or other
        // eventType leaves it null. The value is recomputed only when eventType changes.
        val sportEventStatus = remember(eventType) {
            when (eventType) {
                "LIVE" -> SportEventStatus.LIVE
                "UPCOMING" -> SportEventStatus.UPCOMING
                else -> null
            }
        }
        // Runs on first composition and whenever the decoded sport name or the status changes,
        // handing both to navigateToEventCategory; a null name arrives as "".
        LaunchedEffect(sportName, sportEventStatus) {
            navigateToEventCategory(sportEventStatus, sportName.orEmpty())
        }
        if (eventId != null) {
            // The screen view is logged only when an event id is present.
            LogScreenSideEffect("SB_ANDROID_EVENT")
            // addEventToBetSlip passes the match acca flag on, and clearMatchAcca hands over
            // refreshOutcomeList. The drop-down builds the events dialog route from this page's
            // event and sport values. A missing marketId arrives as an empty deepLinkMarketId.
            EventScreen(
                viewModelEventStatus = sportEventStatus,
                onEvent = eventViewModel::onEventChange,
                uiState = eventUiState,
                footer = footer,
                eventId = eventId,
                selectedEvents = selectedOutcomes,
                hotBetOutcomes = hotBetsState.outcomeIds,
                selectedMatchAcca = selectedMatchAcca,
                addEventToBetSlip = { outcome, isMatchAcca -> betSlipViewModel.addEventToBetSlip(outcome, isMatchAcca) },
                clearMatchAcca = betSlipViewModel::refreshOutcomeList,
                onDropDownPressed = { action, targetId, label -> onEventAction(eventId, sportId, sportName, action, targetId, label) },
                showLoginDialog = showLoginDialog,
                showRegisterDialog = showRegisterDialog,
                onUrlClicked = { url -> openEventUrl(url) },
                collapsingHeaderHeight = bottomPadding.dp,
                isLoggedIn = eventUiState.loggedIn,
                deepLinkMarketId = marketId.orEmpty(),
                showAllMarkets = false,
                marketCollectionPreselect = collectionId,
            )
        }
    }

    @Composable
    fun showCompetitionScreen(navStack: NavBackStackEntry, topPadding: Float) {
        val tournamentId = navStack.arguments?.getString("tournamentId")
        // Without a tournamentId the screen renders nothing and pops itself off the back stack.
        if (tournamentId != null) {
            val model = hiltViewModel<CompetitionViewModel>()
            val competitionState by model.competitionState.collectAsState()
            // A missing tab argument is passed to the screen as "".
            val tabToNavigate = navStack.arguments?.getString("competitionTabToNavigate") ?: ""
            val selectedOutcomes by betSlipViewModel.selectedOutcomes.collectAsState()
            LogScreenSideEffect("SB_ANDROID_COMPETITION")
            // Event taps here always open the event as UPCOMING with empty sport details, since
            // this page has no sport id to give.
            CompetitionScreen(
                CompetitionScreenInput(listOf(tournamentId)),
                tabToNavigate,
                competitionState,
                { eventId -> navigateToEvent(EventArguments(SportEventStatus.UPCOMING, eventId), SportDetails("", "")) },
                topPadding,
                model::onEvent,
                selectedOutcomes,
                { outcome -> onOutcomeClick(outcome) },
            )
        } else {
            LaunchedEffect(Unit) { navController.popBackStack() }
        }
    }

    @Composable
    fun MultipleCompetitionScreen(padding: Float, backStackEntry: NavBackStackEntry) {
        // The tournaments arrive as one comma-separated navigation argument.
        val tournamentIds = backStackEntry.arguments?.getString("tournamentIds")?.split(",") ?: emptyList()
        // Only a missing argument gives an empty list here; an empty string splits into one empty
        // id and goes on to the screen.
        if (tournamentIds.isEmpty()) {
            // Nothing to show without tournaments.
            LaunchedEffect(Unit) { navigateBack() }
            return
        }
        val model = hiltViewModel<CompetitionViewModel>()
        val competitionState by model.competitionState.collectAsState()
        // No tab is preselected, and no bet slip state or outcome callback is passed, unlike the
        // single competition page.
        CompetitionScreen(
            CompetitionScreenInput(tournamentIds),
            "",
            competitionState,
            { eventId -> navigateToEvent(EventArguments(SportEventStatus.UPCOMING, eventId), SportDetails("", "")) },
            padding,
        )
    }

    @Composable
    fun RegionCompetitionsScreen(navStack: NavBackStackEntry, height: Float) {
        val regionId = navStack.arguments?.getString("regionId") ?: ""
        // Without a region there is nothing to show, so leave the screen.
        if (regionId.length <= 0) {
            LaunchedEffect(Unit) { navigateBack() }
            return
        }
        // Events tapped here also open as UPCOMING with empty sport details.
        val competitionViewModel = hiltViewModel<CompetitionViewModel>()
        val competitionState by competitionViewModel.competitionState.collectAsState()
        CompetitionScreen(
            CompetitionScreenInput(emptyList()),
            "",
            competitionState,
            { eventId -> navigateToEvent(EventArguments(SportEventStatus.UPCOMING, eventId), SportDetails("", "")) },
            height,
        )
    }

    @Composable
    fun showCompetitionDialog(navStack: NavBackStackEntry) {
        val tournamentId = navStack.arguments?.getString("tournamentId")
        val parentId = navStack.arguments?.getString("tournamentParentId")
        // The view model and its state are obtained before the id check, so they exist even when
        // nothing is drawn.
        val model = hiltViewModel<CompetitionDialogScreenViewModel>()
        val dialogState by model.uiState.collectAsState()
        // If either id is missing, the dialog draws nothing and no screen view is tracked.
        if (tournamentId != null && parentId != null) {
            LogScreenSideEffect("SB_ANDROID_HIERARCHY_COMPETITIONS")
            // Picking a tournament opens its competition page with no tab; the last callback
            // closes the dialog by popping it.
            CompetitionDialogScreen(
                parentId,
                tournamentId,
                dialogState,
                model::onEvent,
                { id -> navigateToCompetition(id, null) },
                { navController.popBackStack() },
            )
        }
    }

    @Composable
    fun CalendarScreen(subtitle: String? = null, padding: Float = 0f) {
        // With the default null subtitle the toolbar shows an empty subtitle and an empty title.
        renderToolBar(CategoryTab.SubtitledCategory("", subtitle.orEmpty()))
        LogScreenSideEffect("SB_ANDROID_CALENDAR")
        val viewModel: CalendarViewModel = hiltViewModel()
        val state by viewModel.state.collectAsState()
        val footerState by viewModel.getFooterState().collectAsState()
        val betSlipOutcomes by betSlipViewModel.selectedOutcomes.collectAsState()
        val tipsterHotBetsState by tipsterHotBetsViewModel.state.collectAsState()
        // Callbacks go by position: an outcome tap adds to the shared slip, an event tap opens the
        // event page, and the back callback uses navigateUp.
        CalendarContent(
            viewModel::onEvent,
            state,
            footerState,
            betSlipOutcomes,
            tipsterHotBetsState.outcomeIds,
            { outcome -> onOutcomeClick(outcome) },
            { eventArguments, sportDetails -> navigateToEvent(eventArguments, sportDetails) },
            { url -> openUrl(url) },
            { navigateBack() },
            padding.dp,
            myBetsEventIds = myBetsEventIds(),
            getRegionFlagUrl = viewModel::getClassLabel,
            goToHotBets = {},
        )
    }

    @Composable
    fun OutrightsScreen(navStack: NavBackStackEntry, padding: Float) {
        val betSlipState by betSlipViewModel.selectedOutcomes.collectAsState()
        val viewModel: OutrightsViewModel = hiltViewModel()
        val state by viewModel.state.collectAsState()
        val footerState by viewModel.footerState.collectAsState()
        // A missing sportId stays null, while a missing marketId or eventId reaches the screen as
        // "".
        val sportId = navStack.arguments?.getString("sportId")
        val marketId = navStack.arguments?.getString("marketId") ?: ""
        val eventId = navStack.arguments?.getString("eventId") ?: ""
        LogScreenSideEffect("SB_ANDROID_OUTRIGHTS")
        renderToolBar(CategoryTab.Outrights)
        // Class names resolve through the view model, with a null name shown as ""; the banner
        // uses the "outrights" key.
        OutrightsContent(
            viewModel::handleEvent,
            { viewModel.getClassDisplayName(it).orEmpty() },
            state,
            footerState,
            betSlipState,
            { outcome -> onOutcomeClick(outcome) },
            { url -> openUrl(url) },
            padding,
            sportId = sportId,
            eventId = eventId,
            marketId = marketId,
            bannerData = getSpecialCompetitionBannerData("outrights"),
        )
    }

    @Composable
    fun Next24hCouponScreen(navStack: NavBackStackEntry, bottomPadding: Float) {
        // The sport id from the route may be null and is handed on as it is.
        val sportId = navStack.arguments?.getString("sportId")
        val outcomes by betSlipViewModel.selectedOutcomes.collectAsState()
        val hotBets by tipsterHotBetsViewModel.state.collectAsState()
        LogScreenSideEffect("SB_ANDROID_24H_COUPON")
        val next24hCouponViewModel = hiltViewModel<Next24hCouponViewModel>()
        // Region flags come from the view model's class translation, and the banner uses the
        // "nextCoupon" key.
        Next24hCoupon(
            next24hCouponViewModel,
            outcomes,
            hotBets.outcomeIds,
            sportId,
            { onOutcomeClick(it) },
            { eventArguments, sportDetails -> navigateToEvent(eventArguments, sportDetails) },
            { url -> openUrl(url) },
            bottomPadding.dp,
            myBetsEventIds = myBetsEventIds(),
            getRegionFlagUrl = next24hCouponViewModel::getClassTranslation,
            goToHotBets = {},
            bannerData = getSpecialCompetitionBannerData("nextCoupon"),
        )
    }

    @Composable
    fun TournamentsDialogScreen(navStack: NavBackStackEntry) {
        val sportId = navStack.arguments?.getString("sportId")
        val sportName = navStack.arguments?.getString("sportName")
        val eventId = navStack.arguments?.getString("eventId")
        val eventType = navStack.arguments?.getString("eventType")
        val tournamentId = navStack.arguments?.getString("tournamentId") ?: ""
        // Exactly "UPCOMING" opens the pre-game events dialog; any other value, including a
        // missing one, opens the live dialog.
        val isUpcoming = eventType == "UPCOMING"
        if (isUpcoming) {
            LogScreenSideEffect("SB_ANDROID_COMPETITIONS_PREGAME_EVENTS")
            // An event picked here keeps this route's sport id and name; reopenEvent closes the
            // dialog before opening it.
            TournamentsPgEventsDialog(
                viewModel = hiltViewModel<TournamentsPgEventsDialogViewModel>(),
                dismissDialog = { navController.popBackStack() },
                tournamentId = tournamentId,
                selectedEventId = eventId,
                onEventSelected = { eventArguments: EventArguments ->
                    reopenEvent(sportId, sportName, eventArguments)
                },
            )
        } else {
            val viewModel: TournamentsEventsDialogViewModel = hiltViewModel()
            val state by viewModel.state.collectAsState()
            LogScreenSideEffect("SB_ANDROID_COMPETITIONS_LIVE_EVENTS")
            // The live dialog's picks carry their own sport details, which replace this route's
            // sport id and name when the event is reopened.
            TournamentsEventsDialog(
                sportId,
                eventId,
                tournamentId,
                sportName,
                state,
                viewModel::onEvent,
                myBetsEventIds(),
                { eventArguments, sportDetails -> reopenEvent(sportDetails.id, sportDetails.name, eventArguments) },
                { navController.popBackStack() },
                viewModel::resolveClassName,
            )
        }
    }

    @Composable
    fun SearchScreen() {
        val hotTipsterBetState by tipsterHotBetsViewModel.state.collectAsState()
        LogScreenSideEffect("SB_ANDROID_SEARCH")
        val viewModel = hiltViewModel<SearchViewModel>()
        // Search shares the bet slip view model and reuses the quick link and competition helpers;
        // tournament taps open a competition page with no tab.
        unnamed.SearchScreen(
            viewModel,
            betSlipViewModel,
            { navigateBack() },
            hotTipsterBetState.outcomeIds,
            { quickLink -> onQuickLinkClick(quickLink) },
            { tournamentId, _ -> navigateToCompetition(tournamentId, null) },
            { outcome -> onOutcomeClick(outcome) },
            { eventArguments, sportDetails -> navigateToEvent(eventArguments, sportDetails) },
            {},
            myBetsEventIds(),
        )
    }

    @Composable
    fun StaticPageScreen(navStack: NavBackStackEntry, padding: Float) {
        // A missing pageId becomes "".
        val pageId = navStack.arguments?.getString("pageId") ?: ""
        // padding comes after verticalScroll, so the bottom gap sits inside the scrolled content
        // and scrolls with it.
        StaticPage(
            Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(bottom = padding.dp),
            viewModel = hiltViewModel<StaticPageViewModel>(),
            pageId = pageId
        )
    }

    @Composable
    fun MyBetsScreen(bottomPadding: Float, navStack: NavBackStackEntry) {
        val myBetsViewModel = hiltViewModel<RetailMyBetsViewModel>()
        LogScreenSideEffect("SB_ANDROID_MY_BETS")
        // The tab to open comes from the optional myBetsTab argument and may be null.
        val myBetsTab = navStack.arguments?.getString("myBetsTab")

        // Both method references are remembered per view model, so MyBetsRetailScreen gets the
        // same function objects across recompositions.
        val eventFn = remember(myBetsViewModel) { myBetsViewModel::onEvent }
        val refreshSportIds = remember(myBetsViewModel) { myBetsViewModel::findSportId }
        // A tapped outcome opens its event page. A transferred bet slip is put back on the shared
        // slip outcome by outcome. The host's toolbar and balance callbacks pass straight through.
        MyBetsRetailScreen(
            retailMyBetsViewModel = myBetsViewModel,
            findSportId = refreshSportIds,
            bottomPadding = bottomPadding.dp,
            onEvent = eventFn,
            onEventClick = { outcome ->
                navigateFromOutcome(outcome)
            },
            // a leg's stream and the tracker shown under it; the tracker's view (the view model's getMatchTrackerState,
            // MatchTrackerStateRef in excluded/unknown.txt) waits for TrackerAndStatsState, declared nowhere: the compact one
            onStreamingPlayClicked = myBetsViewModel::onStreamingPlayClicked,
            getMatchTrackerState = { ViewMode.COMPACT },
            onTrackerSelected = myBetsViewModel::onTrackerSelected,
            onTransferBetslipClicked = {
                restoreBetSlip(it)
            },
            refreshToolbar = refreshToolbar,
            refreshBalance = refreshBalance,
            initialTab = myBetsTab,
            // the rows' flag is false from every tab, the bet is found by its id
            showCashoutHistoryDialog = { betId, _ -> myBetsViewModel.showCashoutHistoryDialog(betId) },
        )
    }

    // A bet's outcome opens its event's page, live while the event is.
    private fun navigateFromOutcome(outcomeModel: MyBetsOutcomeUiModel) {
        // Null event or category values become "": an outcome with a null eventRef and isLive
        // false gives "<parent>/event?sportId=&sportName=&eventType=UPCOMING", with the empty id
        // dropped from the path.
        navigateToEvent(
            EventArguments(if (outcomeModel.isLive) SportEventStatus.LIVE else SportEventStatus.UPCOMING, outcomeModel.eventRef.orEmpty()),
            SportDetails(outcomeModel.categoryRef.orEmpty(), outcomeModel.categoryName.orEmpty()),
        )
    }

    // A saved bet slip's outcomes go back on the bet slip.
    private fun restoreBetSlip(savedBetslip: SavedBetslipValue) {
        // The saved groups are flattened in order and each outcome is added with its own call;
        // nothing is cleared from the slip first.
        savedBetslip.eventOutcomes.flatten().forEach { betSlipViewModel.addEventToBetSlip(it) }
    }

    @Composable
    fun MyCouponsScreen(navStack: NavBackStackEntry) {
        val couponId = navStack.arguments?.getString("myCouponId")
        val couponMode = navStack.arguments?.getString("myCouponAddMode")
        val mySportId = navStack.arguments?.getString("sportId")
        // The setters below run on every composition, before the argument check, so the view model
        // holds the route's values even when the dialog is not shown.
        val myCouponsViewModel = hiltViewModel<MyCouponsViewModel>()
        // A missing or non-numeric id reaches the view model as null.
        myCouponsViewModel.setCouponId(couponId?.toIntOrNull())
        // The "NO_SPORT" marker and a missing argument both become an empty sport id.
        myCouponsViewModel.setSportId(
            when (mySportId) {
                "NO_SPORT", null -> ""
                else -> mySportId
            }
        )
        // Only the exact text "ADD_MODE" means adding; any other mode, or none, opens in edit
        // mode.
        myCouponsViewModel.setScreenMode(if (couponMode == "ADD_MODE") ScreenMode.ADD else ScreenMode.EDIT)
        // The dialog opens only when both the coupon id and the mode arguments are present.
        when {
            couponId != null && couponMode != null -> {
                LogScreenSideEffect("SB_ANDROID_MY_COUPON")
                // Closing the dialog pops this entry.
                MyCouponsDialog(myCouponsViewModel) { navController.popBackStack() }
            }
        }
    }

    @Composable
    fun VirtualsScreen(
        height: Float,
        openUrlOnExternalBrowser: (String) -> Unit,
    ) {
        val virtualsViewModel = hiltViewModel<VirtualsViewModel>()
        // Kept as State rather than delegated, so the screen can read it itself. Reading .value
        // below for trackingModels also makes this function recompose on every slip change.
        val betSlipState = betSlipViewModel.selectedOutcomes.collectAsState()
        val hotBetsState by tipsterHotBetsViewModel.state.collectAsState()
        LogScreenSideEffect(analyticsEventName = "SB_ANDROID_VIRTUALS_LANDING")
        // League and tournament taps both end in navigateToVirtualCategory; the tournament path
        // also carries the event id and the competition tag. Banner links go through openUrl, with
        // a null link as "".
        VirtualsContent(
            viewModel = virtualsViewModel,
            betSlipState = betSlipState,
            totalHotBets = hotBetsState.outcomeIds,
            // LeaderboardTab holds no hot bets tab (SportsNavigator.2's selectHotBetsTab waits for one).
            onHotBetsClicked = {},
            toolbarHeight = height,
            openUrlOnExternalBrowser = { url -> openUrlOnExternalBrowser(url) },
            onVirtualLeagueClicked = { destinationCode, sportName ->
                navigateToVirtualSport(destinationCode, sportName)
            },
            onVirtualTournamentClicked = { destinationCode, name, eventId, tournamentTagId ->
                navigateToTournament(destinationCode, name, eventId, tournamentTagId)
            },
            onAddOutcomeToBetSlip = { onOutcomeClick(it) },
            onShowVirtualsBanner = { openUrl(it.link.orEmpty()) },
            // Tracking receives the bet slip's selected outcome ids.
            trackingModels = betSlipState.value.map { it.id },
        )
    }

    @Composable
    fun VirtualsMatchdayScreen(height: Float) {
        val virtualsMatchdayViewModel = hiltViewModel<VirtualsMatchdayViewModel>()
        val hotBetsState by tipsterHotBetsViewModel.state.collectAsState()
        LogScreenSideEffect(analyticsEventName = "SB_ANDROID_VIRTUALS_MATCHDAY")
        val matchdayBetSlipState = betSlipViewModel.selectedOutcomes.collectAsState()
        // The same bet slip wiring as the landing page; tournament taps pass their tag so a
        // matchday code opens the matchday details.
        VirtualsMatchdayContent(
            toolbarHeight = height,
            viewModel = virtualsMatchdayViewModel,
            totalHotBets = hotBetsState.outcomeIds,
            onHotBetsClicked = {},
            betSlipState = matchdayBetSlipState,
            onVirtualTournamentClicked = { destinationCode, name, eventId, tournamentTagId ->
                navigateToTournament(destinationCode, name, eventId, tournamentTagId)
            },
            onAddOutcomeToBetSlip = { onOutcomeClick(it) },
            // Tracking gets the selected outcome ids.
            trackingModels = matchdayBetSlipState.value.map { it.id },
        )
    }

    @Composable
    fun VirtualsMatchdayDetailsScreen(
        height: Float,
        tournamentName: String,
    ) {
        // The screen is logged once; its tournament (the top bar's title in the host) is the page's own title.
        LogScreenSideEffect(analyticsEventName = "SB_ANDROID_VIRTUALS_MATCHDAY_DETAILS")
        val matchdayDetailsViewModel = hiltViewModel<VirtualsMatchdayDetailsViewModel>()
        // An EventViewModel from Hilt is passed as well, next to the details view model.
        val eventViewModel = hiltViewModel<EventViewModel>()
        // Only the hot bets' outcome ids are read from this hot bets state.
        val hotBetsState by tipsterHotBetsViewModel.state.collectAsState()
        val betSlipUiState = betSlipViewModel.selectedOutcomes.collectAsState()
        // League taps pass no event or tag, so navigateToVirtualCategory gets only the code and
        // title; for "MATCHDAY" that means the matchday list route.
        VirtualsMatchdayDetailsContent(
            toolbarHeight = height,
            viewModel = matchdayDetailsViewModel,
            onLeagueClicked = { destinationCode, name -> navigateToTournament(destinationCode, name) },
            onAddOutcomeToBetSlip = { onOutcomeClick(it) },
            eventViewModel = eventViewModel,
            betSlipState = betSlipUiState,
            totalHotBets = hotBetsState.outcomeIds,
        )
    }

    /**
     * The virtual racing page (SportsNavigator.5's VirtualsRacing); sportId is the virtual sport's name, the top bar's
     * title in the host. Its selections go on the slip a group a leg.
     */
    @Composable
    fun showVirtualsRacingScreen(padding: Float, sportId: String) {
        val racingViewModel = hiltViewModel<VirtualsRacingViewModel>()
        val hotBetsState by tipsterHotBetsViewModel.state.collectAsState()
        LogScreenSideEffect(analyticsEventName = "SB_ANDROID_VIRTUALS_RACING")
        // Local loading state, kept across recompositions and starting Idle. setBetLoading changes
        // it, and betBuild returns it to Idle after adding the groups.
        val betLoadingState = remember { mutableStateOf<LoadingState>(LoadingState.Idle) }
        // betBuildCastMarket ignores its second value and reads the selected market from the view
        // model's ui state at call time; with no market selected the bet type argument is null.
        VirtualsRacingScreen(
            viewModel = racingViewModel,
            paddingBottom = padding.dp,
            hotBetOutcomes = hotBetsState.outcomeIds,
            onUrlClicked = { url -> openUrl(url) },
            onNavigateToScreen = { code, name -> navigateToVirtualSport(code, name) },
            betBuild = { groups ->
                betSlipViewModel.addOutcomes(groups)
                betLoadingState.value = LoadingState.Idle
            },
            betLoadingState = betLoadingState,
            setBetLoading = { betLoadingState.value = it },
            theme = getBetslipTheme(),
            // The cast's line combinations, for the selected market's combination (its outcomes' bet type, as the slip sends its legs).
            betBuildCastMarket = { castOutcomes, _ ->
                betSlipViewModel.betBuildWithLineCombinations(
                    castOutcomes,
                    racingViewModel.uiState.value.selectedMarket.value?.outcomes?.map { it.eventOutcome }?.resolveBetType()
                )
            },
        )
    }

    // The virtual sport's page (VIRTUALS/virtualSport): [virtualId] is the virtual sport's code, which selects it,
    // [sportId] its title (the host's top bar's). Another virtual sport's chip opens that one's page; back, the landing.
    @Composable
    fun VirtualsSportScreen(padding: Float, sportId: String, virtualId: String) {
        val virtualsSportViewModel = hiltViewModel<VirtualsSportViewModel>()
        // selectSport runs on every composition, with the code this function receives, not only
        // once.
        virtualsSportViewModel.selectSport(virtualId)
        val hotBetsState by tipsterHotBetsViewModel.state.collectAsState()
        LogScreenSideEffect(analyticsEventName = "SB_ANDROID_VIRTUALS_SPORTS")
        // The slip's selected outcomes are collected inline and passed on as State.
        unnamed.VirtualsSportScreen(
            viewModel = virtualsSportViewModel,
            selectedEvents = betSlipViewModel.selectedOutcomes.collectAsState(),
            hotBetOutcomes = hotBetsState.outcomeIds,
            footerBottomPadding = padding.dp,
            onUrlClicked = { url -> openUrl(url) },
            onNavigateToScreen = { code, title -> navigateToVirtualSport(code, title) },
            addEventToBetSlip = { onOutcomeClick(it) },
        )
    }

    // A virtual event, or another virtual sport's chip: its virtual sport's page at the event (the matchday's details
    // at its competition's tag).
    private fun navigateToTournament(code: String, name: String, eventId: String? = null, tournamentTagId: String? = null) {
        // Named arguments keep the title apart from the optional ids; meetingId stays at its null
        // default.
        navigateToVirtualCategory(code, tournamentTagId = tournamentTagId, eventId = eventId, titleName = name)
    }

    private fun navigateToVirtualSport(code: String, title: String) {
        // Only code and title are sent, so event and tag are null, and the MATCHDAY code opens the
        // matchday list.
        navigateToVirtualCategory(code, titleName = title)
    }

    // Opens the virtual screen that matches the given category code; unknown codes go back to the main screen.
    private fun navigateToVirtualCategory(
        code: String,
        tournamentTagId: String? = null,
        eventId: String? = null,
        titleName: String? = null,
        meetingId: String? = null
    ) {
        // query is shared by the branches. RACING and MATCHDAY return after their own navigation,
        // and only FOOTBALL and BASKETBALL fall through to the virtualSport route after the when.
        var query = ""
        when (code) {
            "RACING" -> {
                // No path segments, so the loop below adds nothing and the route is
                // "<parent>/racing" plus the query.
                val pathArgs = emptyList<String>()
                // Uri.encode percent-encodes the title, a space as %20, before the pairs are
                // joined as given: "Horse Racing" gives virtualSportName=Horse%20Racing.
                val queryArgs = listOf("eventId" to eventId, "virtualSportName" to titleName?.let { Uri.encode(it) })
                val moshi = Moshi.Builder().build()
                var pathSegments = ""
                for (arg in pathArgs) {
                    val adapter: JsonAdapter<String> = moshi.adapter(String::class.java)
                    val encoded = URLEncoder.encode(
                        if (arg is String) arg else adapter.toJson(arg),
                        StandardCharsets.UTF_8.toString()
                    )
                    if (encoded.length > 0) {
                        pathSegments = pathSegments + "/" + encoded
                    }
                }
                if (!queryArgs.isEmpty()) {
                    // Query values are joined as they are (virtualSportName was encoded above), and
                    // a null value is written as the text "null": eventId "42" with titleName null gives
                    // "?eventId=42&virtualSportName=null".
                    query = queryArgs.joinToString("&", "?") { "${it.first}=${it.second}" }
                }
                val parentRoute = navController.currentBackStackEntry?.destination?.parent?.route
                if (parentRoute != null) {
                    try {
                        val route = parentRoute + "/racing" + pathSegments + query
                        // popUpTo the parent's main destination drops every entry above main
                        // before racing is added, so back from racing returns to the virtuals main
                        // page when main is on the stack.
                        navController.navigate(route) {
                            launchSingleTop = true
                            popUpTo(parentRoute + "/main")
                        }
                        Timber.tag("navigationExtensions").d("navigating to: " + route)
                        return
                    } catch (e: Exception) {
                        Timber.tag("navigationExtensions").e(e.toString())
                        return
                    }
                }
                return
            }
            "MATCHDAY" -> {
                // A non-empty tag opens the matchday details at that tag; without one, the code
                // goes on to the matchday list below.
                if (tournamentTagId != null && tournamentTagId.length != 0) {
                    val pathArgs = listOf(tournamentTagId)
                    // The tournament name is written as given, not through Uri.encode as the
                    // virtual sport titles are.
                    val queryArgs = listOf("eventId" to eventId, "tournamentName" to titleName)
                    val moshi = Moshi.Builder().build()
                    var pathSegments = ""
                    for (arg in pathArgs) {
                        val adapter: JsonAdapter<String> = moshi.adapter(String::class.java)
                        val encoded = URLEncoder.encode(
                            if (arg is String) arg else adapter.toJson(arg),
                            StandardCharsets.UTF_8.toString()
                        )
                        if (encoded.length > 0) {
                            pathSegments = pathSegments + "/" + encoded
                        }
                    }
                    if (!queryArgs.isEmpty()) {
                        query = queryArgs.joinToString("&", "?") { "${it.first}=${it.second}" }
                    }
                    val parentRoute = navController.currentBackStackEntry?.destination?.parent?.route
                    if (parentRoute != null) {
                        try {
                            // Example: tag "T7", event "E1" and name "Cup" give
                            // "<parent>/matchday_details/T7?eventId=E1&tournamentName=Cup", with
                            // popUpTo keeping the matchday list directly beneath it.
                            val route = parentRoute + "/matchday_details" + pathSegments + query
                            navController.navigate(route) {
                                launchSingleTop = true
                                popUpTo(parentRoute + "/matchday")
                            }
                            Timber.tag("navigationExtensions").d("navigating to: " + route)
                            return
                        } catch (e: Exception) {
                            Timber.tag("navigationExtensions").e(e.toString())
                            return
                        }
                    }
                    return
                }
                val pathArgs = emptyList<String>()
                // Every caller in this class leaves meetingId at its default, so the query here
                // reads "?meetingId=null".
                val queryArgs = listOf("meetingId" to meetingId)
                val moshi = Moshi.Builder().build()
                var pathSegments = ""
                for (arg in pathArgs) {
                    val adapter: JsonAdapter<String> = moshi.adapter(String::class.java)
                    val encoded = URLEncoder.encode(
                        if (arg is String) arg else adapter.toJson(arg),
                        StandardCharsets.UTF_8.toString()
                    )
                    if (encoded.length > 0) {
                        pathSegments = pathSegments + "/" + encoded
                    }
                }
                if (!queryArgs.isEmpty()) {
                    query = queryArgs.joinToString("&", "?") { "${it.first}=${it.second}" }
                }
                val parentRoute = navController.currentBackStackEntry?.destination?.parent?.route
                if (parentRoute != null) {
                    try {
                        val route = parentRoute + "/matchday" + pathSegments + query
                        navController.navigate(route) {
                            launchSingleTop = true
                            popUpTo(parentRoute + "/main")
                        }
                        Timber.tag("navigationExtensions").d("navigating to: " + route)
                        return
                    } catch (e: Exception) {
                        Timber.tag("navigationExtensions").e(e.toString())
                        return
                    }
                }
                return
            }
            "FOOTBALL" -> {}
            "BASKETBALL" -> {}
            else -> {
                // Any other code, including an empty one, goes to the virtuals main page through
                // navigateTo, outside this method's route building.
                navController.navigateTo("/main")
                return
            }
        }
        // The code itself is the single path segment: "FOOTBALL" with title "Virtual Football" and
        // no event gives
        // "<parent>/virtualSport/FOOTBALL?eventId=null&virtualSportName=Virtual%20Football".
        val pathArgs = listOf(code)
        val queryArgs = listOf("eventId" to eventId, "virtualSportName" to titleName?.let { Uri.encode(it) })
        val moshi = Moshi.Builder().build()
        var pathSegments = ""
        for (arg in pathArgs) {
            val adapter: JsonAdapter<String> = moshi.adapter(String::class.java)
            val encoded = URLEncoder.encode(
                if (arg is String) arg else adapter.toJson(arg),
                StandardCharsets.UTF_8.toString()
            )
            if (encoded.length > 0) {
                pathSegments = pathSegments + "/" + encoded
            }
        }
        if (!queryArgs.isEmpty()) {
            query = queryArgs.joinToString("&", "?") { "${it.first}=${it.second}" }
        }
        val parentRoute = navController.currentBackStackEntry?.destination?.parent?.route
        if (parentRoute != null) {
            try {
                val route = parentRoute + "/virtualSport" + pathSegments + query
                navController.navigate(route) {
                    launchSingleTop = true
                    // As for racing and the matchday list, popUpTo main keeps the main page
                    // directly under the sport page when main is on the back stack.
                    popUpTo(parentRoute + "/main")
                }
                Timber.tag("navigationExtensions").d("navigating to: " + route)
                return
            } catch (e: Exception) {
                Timber.tag("navigationExtensions").e(e.toString())
                return
            }
        }
    }

}
