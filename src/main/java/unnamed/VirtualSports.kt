/*
 * Builds the app's navigation host from five nested graphs: home, live, my bets, virtuals and the
 * all-sports list. It also turns an incoming deeplink into a route string for that host. Each
 * graph extension maps route patterns to calls on one shared SportsNavigator, passing whichever of
 * the back stack entry, the bottom padding or the live-stream state the screen takes.
 * NavigationComponent builds that navigator and registers the graphs under a NavHost that starts
 * on HOME. It then runs a LaunchedEffect that waits for the configuration flag before navigating.
 * Deeplink routes are assembled by URL-encoding path segments, appending query pairs and calling
 * navigate, with failures caught and logged.
 */
package unnamed

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import com.squareup.moshi.Moshi
import gr.dorberen.ui.presentation.main_activity.screens.betslip.BetSlipViewModel
import gr.dorberen.sportsbook.ui.home.RetailHomeViewModel
import gr.dorberen.sportsbook.ui.hotbets.TipsterHotBetsViewModel
import gr.dorberen.ui.presentation.main_activity.screens.live.LiveViewModel
import java.lang.reflect.Type
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import timber.log.Timber

/**
 * Registers the graph under the route VIRTUALS. Every destination renders through the given
 * SportsNavigator, and the main, matchday, matchday details, racing and sport screens take
 * paddingBottom. Several of these patterns are the targets that the Virtuals and Competition
 * deeplinks in NavigationComponent build by hand, so changing a prefix or a placeholder name here
 * breaks those deeplinks. The external-browser callback reaches only the main screen, and
 * allowLiveStream only the event screen.
 */
fun NavGraphBuilder.virtualsGraph(
    screens: SportsNavigator,
    paddingBottom: Float,
    openUrlOnExternalBrowser: (String) -> Unit,
    allowLiveStream: State<Boolean>
) {
    // Navigating to the graph route VIRTUALS lands on VIRTUALS/main, which is also the target the
    // LANDING deeplink builds.
    navigation(startDestination = "VIRTUALS/main", route = "VIRTUALS") {
        composable("VIRTUALS/main") {
            screens.VirtualsScreen(paddingBottom, openUrlOnExternalBrowser)
        }
        // The event id is a path segment here, so a route like VIRTUALS/event/123, built by the
        // Event deeplink while a virtuals screen is current, reaches this destination.
        composable(
            "VIRTUALS/event/{eventId}",
            arguments = RouteArguments.of("eventId")
        ) {
            // The back stack entry is handed over whole so the screen has its arguments.
            // allowLiveStream is passed as State, so its value is read where the screen uses it
            // rather than fixed when the graph is built.
            screens.eventScreen(it, paddingBottom, allowLiveStream)
        }
        // The virtuals' screens and VirtualsRoutes wait in excluded/sportsbook.txt:
//         composable(
//             VirtualsRoutes.resultsRoute(),
//             arguments = RouteArguments.of("eventId")
//         ) {
//             VirtualsGraphResultsScreen(screens, paddingBottom)
//         }
        // The matchday (SportsNavigator.navigateToVirtualCategory's MATCHDAY route).
        composable(
            "VIRTUALS/matchday?meetingId={meetingId}",
            arguments = RouteArguments.of("meetingId")
        ) {
            // Reached by the MATCHDAY deeplink with the bare route VIRTUALS/matchday; only the
            // padding is passed to the screen call.
            screens.VirtualsMatchdayScreen(paddingBottom)
        }
        // The matchday's details (SportsNavigator.navigateToVirtualCategory's MATCHDAY route with a competition's tag).
        composable(
            "VIRTUALS/matchday_details/{competitionDrilldownTagId}?eventId={eventId}&tournamentName={tournamentName}",
            arguments = RouteArguments.of("tournamentName", "eventId")
        ) {
            // Only tournamentName is pulled out of the arguments and handed on. When the entry has
            // no such argument, orEmpty turns the null into an empty string, so the screen never
            // receives null here.
            screens.VirtualsMatchdayDetailsScreen(paddingBottom, it.arguments?.getString("tournamentName").orEmpty())
        }
        // The racing page (SportsNavigator.navigateToVirtualCategory's RACING route); VirtualsGraphSportNameScreen is
        // its decompiled lambda, and VirtualsRoutes is declared nowhere.
        composable(
            "VIRTUALS/racing?eventId={eventId}&virtualSportName={virtualSportName}",
            arguments = RouteArguments.of("eventId", "virtualSportName")
        ) {
            // virtualSportName arrives Uri-encoded by the RACING deeplink, so a space in a title
            // is sent as %20. When the argument is absent, orEmpty hands the screen an empty
            // string.
            screens.showVirtualsRacingScreen(paddingBottom, it.arguments?.getString("virtualSportName").orEmpty())
        }
        // The Competition deeplink fills the tournamentId path segment. With a virtuals screen
        // current, it builds VIRTUALS/competitionScreen/<id> and lands here. The listed argument
        // names match those of the competition routes in the ALL, LIVE and MYBETSRETAIL graphs.
        composable(
            "VIRTUALS/competitionScreen/{tournamentId}",
            arguments = RouteArguments.of(
                "sportId",
                "headerTitle",
                "marketId",
                "eventId",
                "competitionTabToNavigate"
            )
        ) {
            // Same screen call as the competition route in every other graph; only the route
            // prefix differs.
            screens.showCompetitionScreen(it, paddingBottom)
        }
        // The virtuals' screens and VirtualsRoutes wait in excluded/sportsbook.txt:
//         composable(
//             VirtualsRoutes.sportIdRoute(),
//             arguments = RouteArguments.of("sportId")
//         ) {
//             VirtualsGraphSportIdScreen(screens)
//         }
        // The virtual sport's page (SportsNavigator.navigateToVirtualCategory's FOOTBALL and BASKETBALL route).
        composable(
            "VIRTUALS/virtualSport/{virtualId}?eventId={eventId}&virtualSportName={virtualSportName}",
            arguments = RouteArguments.of("eventId", "virtualSportName")
        ) {
            // The FOOTBALL and BASKETBALL deeplinks fill the virtualId path segment with the enum
            // name, as in VIRTUALS/virtualSport/FOOTBALL?virtualSportName=... Both strings fall
            // back to empty when absent. The sport name comes first in the call, the id second.
            screens.VirtualsSportScreen(paddingBottom, it.arguments?.getString("virtualSportName").orEmpty(), it.arguments?.getString("virtualId").orEmpty())
        }
        // Search takes neither padding nor the entry, in this and every other graph.
        composable("VIRTUALS/search") {
            screens.SearchScreen()
        }
        composable("VIRTUALS/webview/{pageUrl}/{toolbarTitle}") {
            // The web view page (WebViewPage, excluded/core.txt) waits for its footer:
            // VirtualsGraphWebViewScreen(screens, paddingBottom)
        }
    }
}

/**
 * Registers the ALL graph, whose start destination all shows the full sports list. Most patterns
 * come from NavRoutes constants. Deeplink.Sport builds an ALL/sportScreen route by hand, so
 * NavRoutes.sportScreenRoute and that hand-built path have to agree for the deeplink to land.
 */
fun NavGraphBuilder.allGraph(
    screens: SportsNavigator,
    allowLiveStream: State<Boolean>,
    paddingBottom: Float,
    canNavigateUp: (Boolean) -> Unit
) {
    navigation(startDestination = "all", route = "ALL") {
        composable("all") {
            screens.allScreen(paddingBottom)
        }
        // Region competitions receive the whole entry; sportName is the only name passed to
        // RouteArguments.of here.
        composable(
            NavRoutes.regionCompetitionsRoute,
            arguments = RouteArguments.of("sportName")
        ) {
            screens.RegionCompetitionsScreen(it, paddingBottom)
        }
        // The Sport deeplink sends sportId and the fixed segment NO_SPORT as path parts. It sends
        // sportName, plus selectedChipId when a chip is set, as query pairs, and all of it has to
        // fit this pattern.
        composable(
            NavRoutes.sportScreenRoute,
            arguments = RouteArguments.of("sportName", "eventType")
        ) {
            screens.sportScreen(it, paddingBottom)
        }
        composable(
            NavRoutes.competitionScreenRoute,
            arguments = RouteArguments.of("sportId", "headerTitle", "marketId", "eventId", "competitionTabToNavigate")
        ) {
            screens.showCompetitionScreen(it, paddingBottom)
        }
        // Registered with composable rather than a dialog builder, so this destination takes the
        // place of the screen below it in the host like any other route.
        composable(
            NavRoutes.competitionDialogRoute,
            arguments = RouteArguments.of("sportId")
        ) {
            screens.showCompetitionDialog(it)
        }
        composable(
            NavRoutes.eventsDialogRoute,
            arguments = RouteArguments.of("sportId", "eventId", "tournamentId", "sportName", "eventType")
        ) {
            screens.TournamentsDialogScreen(it)
        }
        // pageId is a path placeholder with no argument list passed, so Navigation treats it as a
        // string argument of the entry.
        composable("ALL/staticPage/{pageId}") {
            screens.StaticPageScreen(it, paddingBottom)
        }
        composable("ALL/search") {
            screens.SearchScreen()
        }
        // All three path segments must be present for a route to match, as in
        // ALL/myCoupons/<id>/<mode>/<sportId>; the whole entry is passed on.
        composable("ALL/myCoupons/{myCouponId}/{myCouponAddMode}/{sportId}") {
            screens.MyCouponsScreen(it)
        }
        composable(NavRoutes.multipleCompetitionRoute) {
            screens.MultipleCompetitionScreen(paddingBottom, it)
        }
        // The Event deeplink builds <graph>/event/<id>, so with an ALL screen current it lands
        // here only if NavRoutes.eventRoute has that shape.
        composable(NavRoutes.eventRoute) {
            screens.eventScreen(it, paddingBottom, allowLiveStream)
        }
        composable("ALL/home") {
            screens.homeScreen(paddingBottom)
        }
        composable("ALL/live") {
            screens.showLiveScreen(it, paddingBottom)
        }
        composable("ALL/calendar") {
            // CalendarScreen is called with null as its first argument in every graph of this
            // file.
            screens.CalendarScreen(null, paddingBottom)
        }
        composable("ALL/next24hCoupon") {
            screens.Next24hCouponScreen(it, paddingBottom)
        }
        composable("ALL/outrightSports") {
            screens.OutrightsScreen(it, paddingBottom)
        }
        composable("ALL/webview/{pageUrl}/{toolbarTitle}") {
            // The web view page (WebViewPage, excluded/core.txt) waits for its footer:
            // AllGraphWebViewScreen(screens, paddingBottom)
        }
    }
}

/**
 * Registers the HOME graph. NavigationComponent's NavHost starts on it, so this graph's start
 * route is the first screen shown. The springboard routes render the home, live and calendar
 * screens as destinations inside the HOME back stack.
 */
fun NavGraphBuilder.homeGraph(
    screens: SportsNavigator,
    paddingBottom: Float,
    allowLiveStream: State<Boolean>
) {
    // The same HomeRoutes.homeRoute is used for both the start destination and the first
    // composable, so the two cannot drift apart.
    navigation(startDestination = HomeRoutes.homeRoute, route = "HOME") {
        composable(HomeRoutes.homeRoute) {
            screens.homeScreen(paddingBottom)
        }
        // Renders the same home screen as the start route, but as a separate destination, so it
        // can sit above the start entry on the stack.
        composable("HOME/homeSpringboard") {
            screens.homeScreen(paddingBottom)
        }
        composable("HOME/liveSpringboard") {
            screens.showLiveScreen(it, paddingBottom)
        }
        composable("HOME/calendarSpringboard") {
            screens.CalendarScreen(null, paddingBottom)
        }
        composable("HOME/calendar") {
            screens.CalendarScreen(null, paddingBottom)
        }
        // Home's sport route also declares sportId and marketId, beyond the sportName and
        // eventType that the LIVE, ALL and MYBETSRETAIL sport routes declare.
        composable(
            HomeRoutes.sportScreenRoute,
            arguments = RouteArguments.of("sportName", "eventType", "sportId", "marketId")
        ) {
            screens.sportScreen(it, paddingBottom)
        }
        composable(
            HomeRoutes.eventsDialogRoute,
            arguments = RouteArguments.of("sportId", "eventId", "tournamentId", "sportName", "eventType")
        ) {
            screens.TournamentsDialogScreen(it)
        }
        composable("HOME/search") {
            screens.SearchScreen()
        }
        composable(
            HomeRoutes.outrightSportsRoute,
            arguments = RouteArguments.of("sportName")
        ) {
            screens.OutrightsScreen(it, paddingBottom)
        }
        // Unlike the competition routes of the other graphs, this one does not list
        // competitionTabToNavigate among its argument names.
        composable(
            HomeRoutes.competitionScreenRoute,
            arguments = RouteArguments.of("sportId", "headerTitle", "marketId", "eventId")
        ) {
            screens.showCompetitionScreen(it, paddingBottom)
        }
        composable(
            HomeRoutes.competitionDialogRoute,
            arguments = RouteArguments.of("sportId")
        ) {
            screens.showCompetitionDialog(it)
        }
        composable("HOME/staticPage/{pageId}") {
            screens.StaticPageScreen(it, paddingBottom)
        }
        composable("HOME/myCoupons/{myCouponId}/{myCouponAddMode}/{sportId}") {
            screens.MyCouponsScreen(it)
        }
        composable(HomeRoutes.next24hCouponRoute) {
            screens.Next24hCouponScreen(it, paddingBottom)
        }
        composable(HomeRoutes.multipleCompetitionRoute) {
            screens.MultipleCompetitionScreen(paddingBottom, it)
        }
        // No argument names are passed for region competitions here, unlike in the ALL graph where
        // sportName is declared.
        composable(HomeRoutes.regionCompetitionsRoute) {
            screens.RegionCompetitionsScreen(it, paddingBottom)
        }
        composable("HOME/webview/{pageUrl}/{toolbarTitle}") {
            // The web view page (WebViewPage, excluded/core.txt) waits for its footer:
            // HomeGraphWebViewScreen(screens, paddingBottom)
        }
        composable("HOME/calendar") {
            screens.CalendarScreen(null, paddingBottom)
        }
        // The Event deeplink reaches this route while a HOME destination is current, provided
        // HomeRoutes.eventRoute has the <graph>/event/<id> shape.
        composable(HomeRoutes.eventRoute) {
            screens.eventScreen(it, paddingBottom, allowLiveStream)
        }
    }
}

/**
 * Registers the LIVE graph, starting on LIVE/live. The live screen is reachable from three
 * destinations: the start route, liveSpringboard, and LiveRoutes.liveRoute with a sportName
 * argument. Each one passes the whole entry along with the padding.
 */
fun NavGraphBuilder.liveGraph(
    screens: SportsNavigator,
    paddingBottom: Float,
    allowLiveStream: State<Boolean>
) {
    navigation(startDestination = "LIVE/live", route = "LIVE") {
        composable("LIVE/live") {
            screens.showLiveScreen(it, paddingBottom)
        }
        composable("LIVE/homeSpringboard") {
            screens.homeScreen(paddingBottom)
        }
        composable("LIVE/calendarSpringboard") {
            screens.CalendarScreen(null, paddingBottom)
        }
        composable("LIVE/liveSpringboard") {
            screens.showLiveScreen(it, paddingBottom)
        }
        composable(LiveRoutes.eventRoute) {
            screens.eventScreen(it, paddingBottom, allowLiveStream)
        }
        composable(
            LiveRoutes.sportScreenRoute,
            arguments = RouteArguments.of("sportName", "eventType")
        ) {
            screens.sportScreen(it, paddingBottom)
        }
        composable(
            LiveRoutes.eventsDialogRoute,
            arguments = RouteArguments.of("sportId", "eventId", "tournamentId", "sportName", "eventType")
        ) {
            screens.TournamentsDialogScreen(it)
        }
        composable("LIVE/calendar") {
            screens.CalendarScreen(null, paddingBottom)
        }
        composable("LIVE/search") {
            screens.SearchScreen()
        }
        // Second live destination, this one declaring sportName; the screen receives the entry as
        // with the start route.
        composable(
            LiveRoutes.liveRoute,
            arguments = RouteArguments.of("sportName")
        ) {
            screens.showLiveScreen(it, paddingBottom)
        }
        composable(
            LiveRoutes.competitionScreenRoute,
            arguments = RouteArguments.of("sportId", "headerTitle", "marketId", "eventId", "competitionTabToNavigate")
        ) {
            screens.showCompetitionScreen(it, paddingBottom)
        }
        composable(
            LiveRoutes.competitionDialogRoute,
            arguments = RouteArguments.of("sportId")
        ) {
            screens.showCompetitionDialog(it)
        }
        composable("LIVE/staticPage/{pageId}") {
            screens.StaticPageScreen(it, paddingBottom)
        }
        composable("LIVE/webview/{pageUrl}/{toolbarTitle}") {
            // The web view page (WebViewPage, excluded/core.txt) waits for its footer:
            // LiveGraphWebViewScreen(screens, paddingBottom)
        }
    }
}

/**
 * Registers the MYBETSRETAIL graph, the target of the MyBets deeplinks. OPEN navigates to the
 * graph route itself, which opens this start destination. SAVED_BETS builds
 * MYBETSRETAIL/myBetsRetail?myBetsTab=<tab> by hand. MyBetsScreen receives the whole entry, which
 * holds any such query value.
 */
fun NavGraphBuilder.myBetsRetailGraph(
    screens: SportsNavigator,
    paddingBottom: Float,
    allowLiveStream: State<Boolean>
) {
    // The start route and the first composable share MyBetsRoutes.myBetsTabRoute, which is what
    // navigating to "MYBETSRETAIL" opens.
    navigation(startDestination = MyBetsRoutes.myBetsTabRoute, route = "MYBETSRETAIL") {
        composable(MyBetsRoutes.myBetsTabRoute) {
            screens.MyBetsScreen(paddingBottom, it)
        }
        composable("MYBETSRETAIL/homeSpringboard") {
            screens.homeScreen(paddingBottom)
        }
        composable("MYBETSRETAIL/liveSpringboard") {
            screens.showLiveScreen(it, paddingBottom)
        }
        composable("MYBETSRETAIL/calendarSpringboard") {
            screens.CalendarScreen(null, paddingBottom)
        }
        composable(
            MyBetsRoutes.sportRoute,
            arguments = RouteArguments.of("sportName", "eventType")
        ) {
            screens.sportScreen(it, paddingBottom)
        }
        composable(
            MyBetsRoutes.eventsDialogRoute,
            arguments = RouteArguments.of("sportId", "eventId", "tournamentId", "sportName", "eventType")
        ) {
            screens.TournamentsDialogScreen(it)
        }
        composable("MYBETSRETAIL/search") {
            screens.SearchScreen()
        }
        // This event route declares sportName, while the HOME, LIVE and ALL event routes declare
        // no argument names.
        composable(
            MyBetsRoutes.eventRoute,
            arguments = RouteArguments.of("sportName")
        ) {
            screens.eventScreen(it, paddingBottom, allowLiveStream)
        }
        composable(
            MyBetsRoutes.competitionRoute,
            arguments = RouteArguments.of("sportId", "headerTitle", "marketId", "eventId", "competitionTabToNavigate")
        ) {
            screens.showCompetitionScreen(it, paddingBottom)
        }
        composable(
            MyBetsRoutes.competitionDialogRoute,
            arguments = RouteArguments.of("sportId")
        ) {
            screens.showCompetitionDialog(it)
        }
        composable("MYBETSRETAIL/staticPage/{pageId}") {
            screens.StaticPageScreen(it, paddingBottom)
        }
    }
}

/**
 * Returns the first virtuals entry in the menu's asset configuration whose code equals
 * virtualCode, or null when none matches or the list is empty. The deeplink passes the enum name,
 * for example FOOTBALL, so a menu code must match it exactly, case included.
 */
fun findVirtualMenuItem(azMenuModelManager: MenuRepository, virtualCode: String): VirtualsModel? {
    return azMenuModelManager.assetsConfig.virtuals.firstOrNull { it.code == virtualCode }
}

@Composable
fun NavigationComponent(
    deeplink: Deeplink,
    navController: NavHostController,
    retailHomeViewModel: RetailHomeViewModel,
    tipsterHotBetsViewModel: TipsterHotBetsViewModel,
    // RetailBetSlipViewModel (a BetSlipViewModel) waits in excluded/sportsbook.txt.
    betSlipViewModel: BetSlipViewModel,
    liveScreenViewModel: LiveViewModel,
    allowLiveStream: State<Boolean>,
    showLoginDialog: () -> Unit,
    showRegisterDialog: () -> Unit,
    openUrlOnExternalBrowser: (String) -> Unit,
    refreshToolbar: (CategoryTab) -> Unit,
    paddingBottom: Float,
    refreshBalance: () -> Unit,
    onScanTicketClick: () -> Unit,
    opapStoreDeeplink: (LeaderboardTab) -> Unit,
    azMenuModelManager: MenuRepository,
    updateAppBarColors: (Color, Color, Color) -> Unit,
    logScreen: (ScreenAction) -> Unit,
    onMenuItemClicked: (MenuItemModel) -> Unit,
    fetchHotBets: () -> Unit
) {
    // Collected as state so the LaunchedEffect below is keyed on it. The effect restarts every
    // time the value changes, and it runs the deeplink again each time the value turns true.
    // The deep links wait for the sportsbook's configuration (the home's view model marks it fetched).
    val liveAllowed by retailHomeViewModel.userAccountProvider.configFetchedFlow.collectAsState()
    // One SportsNavigator serves all five graphs, so every screen navigates through the same
    // controller and the same view model instances passed in.
    val screens = SportsNavigator(
        navController,
        retailHomeViewModel,
        betSlipViewModel,
        tipsterHotBetsViewModel,
        liveScreenViewModel,
        showLoginDialog,
        showRegisterDialog,
        refreshToolbar,
        refreshBalance,
        onScanTicketClick,
        opapStoreDeeplink,
        azMenuModelManager,
        updateAppBarColors,
        logScreen,
        onMenuItemClicked,
        fetchHotBets
    )
    // HOME is a graph route, so the host opens HomeRoutes.homeRoute first. findStartDestination in
    // the deeplink code walks down nested graphs to that same destination.
    NavHost(navController, startDestination = "HOME") {
        homeGraph(screens, paddingBottom, allowLiveStream)
        liveGraph(screens, paddingBottom, allowLiveStream)
        myBetsRetailGraph(screens, paddingBottom, allowLiveStream)
        // The browser callback is wrapped in a lambda that forwards the URL unchanged.
        virtualsGraph(screens, paddingBottom, { url -> openUrlOnExternalBrowser(url) }, allowLiveStream)
        // The trailing empty lambda is the canNavigateUp callback, so whatever the ALL graph
        // reports there goes nowhere.
        allGraph(screens, allowLiveStream, paddingBottom) { }
    }
    // Navigates to the deeplink target once liveAllowed is true.
    LaunchedEffect(deeplink, liveAllowed) {
        // While the flag is false, nothing is navigated. A deeplink that arrives earlier stays in
        // the effect's key and is handled once the flag flips.
        if (liveAllowed) {
            when (deeplink) {
                is Deeplink.Event -> {
                    // A blank eventId skips the deeplink entirely, with no navigation and no log.
                    if (deeplink.eventId.isNotBlank()) {
                        val pathArgs: List<Any?> = listOf(deeplink.eventId)
                        val queryArgs = emptyList<Pair<String, Any?>>()
                        val moshi = Moshi.Builder().build()
                        var path = ""
                        // Encodes each path argument with URLEncoder and prefixes it with a slash.
                        // Strings are encoded as they are, and any other value goes through the
                        // Moshi adapter first. An empty encoded segment is dropped, so no double
                        // slash appears. Example: eventId 123 gives /123, and "a b" gives /a+b,
                        // since URLEncoder writes spaces as plus signs.
                        for (arg in pathArgs) {
                            val adapter = moshi.adapter<Any?>(String::class.java as Type)
                            val encoded = URLEncoder.encode(
                                if (arg is String) arg else adapter.toJson(arg),
                                StandardCharsets.UTF_8.toString()
                            )
                            if (encoded.isNotEmpty()) {
                                path = "$path/$encoded"
                            }
                        }
                        // queryArgs is empty in this branch, so query stays empty. The join adds
                        // ?key=value pairs, separated by &, only when the list has entries.
                        var query = ""
                        if (queryArgs.isNotEmpty()) {
                            query = queryArgs.joinToString(separator = "&", prefix = "?") { (key, value) -> "$key=$value" }
                        }
                        // Uses the graph holding the current destination, so the event opens
                        // inside the tab the user is on. With a LIVE screen showing, the route is
                        // LIVE/event/123. With no current entry or no parent route, the deeplink
                        // is dropped without a log.
                        val graphRoute = navController.currentBackStackEntry?.destination?.parent?.route
                        if (graphRoute != null) {
                            try {
                                val route = "$graphRoute/event$path$query"
                                // navigate throws IllegalArgumentException when no destination
                                // matches the built route, and the catch below logs it.
                                // launchSingleTop keeps a second copy of the same destination off
                                // the top. With no popUpTo, the event is pushed onto the current
                                // tab's back stack.
                                navController.navigate(route) { launchSingleTop = true }
                                Timber.tag("navigationExtensions").d("navigating to: $route")
                            } catch (e: Exception) {
                                Timber.tag("navigationExtensions").e(e.toString())
                            }
                        }
                    }
                }
                is Deeplink.Virtuals -> {
                    // Looks up the menu entry by the enum name. When found, its title,
                    // Uri-encoded, becomes the virtualSportName query value in the LANDING,
                    // FOOTBALL, BASKETBALL and RACING cases.
                    val virtualsModel = findVirtualMenuItem(azMenuModelManager, deeplink.virtualSport.name)
                    when (deeplink.virtualSport) {
                        // No path arguments, so the loop adds nothing and the route becomes
                        // VIRTUALS/main followed by the virtualSportName query pair.
                        VirtualSportType.LANDING -> {
                            val pathArgs = emptyList<Any?>()
                            // Query values use Uri.encode, which writes a space as %20. URLEncoder
                            // in the path loop writes it as a plus sign instead.
                            val queryArgs = listOf<Pair<String, Any?>>("virtualSportName" to virtualsModel?.title?.let { Uri.encode(it) })
                            var route = "VIRTUALS/main"
                            val moshi = Moshi.Builder().build()
                            var path = ""
                            for (arg in pathArgs) {
                                val adapter = moshi.adapter<Any?>(String::class.java as Type)
                                val encoded = URLEncoder.encode(
                                    if (arg is String) arg else adapter.toJson(arg),
                                    StandardCharsets.UTF_8.toString()
                                )
                                if (encoded.isNotEmpty()) {
                                    path = "$path/$encoded"
                                }
                            }
                            route += path
                            route += if (queryArgs.isNotEmpty()) {
                                queryArgs.joinToString(separator = "&", prefix = "?") { (key, value) -> "$key=$value" }
                            } else {
                                ""
                            }
                            try {
                                navController.navigate(route) {
                                    // Pops back to the host's start destination,
                                    // HomeRoutes.homeRoute, saving the state of the popped
                                    // entries. It then keeps a single top copy and restores any
                                    // state saved earlier for the target. This is the pattern that
                                    // keeps each tab's back stack when switching tabs.
                                    popUpTo(navController.graph.findStartDestination().id) { saveState = true }
                                    launchSingleTop = true
                                    restoreState = true
                                }
                                Timber.tag("navigationExtensions").d("navigating to: $route")
                            } catch (e: Exception) {
                                Timber.tag("navigationExtensions").e(e.toString())
                            }
                        }
                        // Example: with a menu entry titled "Virtual Football", the route becomes
                        // VIRTUALS/virtualSport/FOOTBALL?virtualSportName=Virtual%20Football,
                        // filling virtualId with FOOTBALL.
                        VirtualSportType.FOOTBALL -> {
                            val pathArgs: List<Any?> = listOf("FOOTBALL")
                            val queryArgs = listOf<Pair<String, Any?>>("virtualSportName" to virtualsModel?.title?.let { Uri.encode(it) })
                            var route = "VIRTUALS/virtualSport"
                            val moshi = Moshi.Builder().build()
                            var path = ""
                            for (arg in pathArgs) {
                                val adapter = moshi.adapter<Any?>(String::class.java as Type)
                                val encoded = URLEncoder.encode(
                                    if (arg is String) arg else adapter.toJson(arg),
                                    StandardCharsets.UTF_8.toString()
                                )
                                if (encoded.isNotEmpty()) {
                                    path = "$path/$encoded"
                                }
                            }
                            route += path
                            route += if (queryArgs.isNotEmpty()) {
                                queryArgs.joinToString(separator = "&", prefix = "?") { (key, value) -> "$key=$value" }
                            } else {
                                ""
                            }
                            try {
                                navController.navigate(route) {
                                    popUpTo(navController.graph.findStartDestination().id) { saveState = true }
                                    launchSingleTop = true
                                    restoreState = true
                                }
                                Timber.tag("navigationExtensions").d("navigating to: $route")
                            } catch (e: Exception) {
                                Timber.tag("navigationExtensions").e(e.toString())
                            }
                        }
                        // Identical to the FOOTBALL branch except the path segment, so the
                        // virtualSport pattern receives BASKETBALL as virtualId.
                        VirtualSportType.BASKETBALL -> {
                            val pathArgs: List<Any?> = listOf("BASKETBALL")
                            val queryArgs = listOf<Pair<String, Any?>>("virtualSportName" to virtualsModel?.title?.let { Uri.encode(it) })
                            var route = "VIRTUALS/virtualSport"
                            val moshi = Moshi.Builder().build()
                            var path = ""
                            for (arg in pathArgs) {
                                val adapter = moshi.adapter<Any?>(String::class.java as Type)
                                val encoded = URLEncoder.encode(
                                    if (arg is String) arg else adapter.toJson(arg),
                                    StandardCharsets.UTF_8.toString()
                                )
                                if (encoded.isNotEmpty()) {
                                    path = "$path/$encoded"
                                }
                            }
                            route += path
                            route += if (queryArgs.isNotEmpty()) {
                                queryArgs.joinToString(separator = "&", prefix = "?") { (key, value) -> "$key=$value" }
                            } else {
                                ""
                            }
                            try {
                                navController.navigate(route) {
                                    popUpTo(navController.graph.findStartDestination().id) { saveState = true }
                                    launchSingleTop = true
                                    restoreState = true
                                }
                                Timber.tag("navigationExtensions").d("navigating to: $route")
                            } catch (e: Exception) {
                                Timber.tag("navigationExtensions").e(e.toString())
                            }
                        }
                        // No query pairs are built here, so meetingId is never sent. The route is
                        // just VIRTUALS/matchday, with the same tab-switch options.
                        VirtualSportType.MATCHDAY -> {
                            val pathArgs = emptyList<Any?>()
                            var route = "VIRTUALS/matchday"
                            val moshi = Moshi.Builder().build()
                            var path = ""
                            for (arg in pathArgs) {
                                val adapter = moshi.adapter<Any?>(String::class.java as Type)
                                val encoded = URLEncoder.encode(
                                    if (arg is String) arg else adapter.toJson(arg),
                                    StandardCharsets.UTF_8.toString()
                                )
                                if (encoded.isNotEmpty()) {
                                    path = "$path/$encoded"
                                }
                            }
                            route += path
                            try {
                                navController.navigate(route) {
                                    popUpTo(navController.graph.findStartDestination().id) { saveState = true }
                                    launchSingleTop = true
                                    restoreState = true
                                }
                                Timber.tag("navigationExtensions").d("navigating to: $route")
                            } catch (e: Exception) {
                                Timber.tag("navigationExtensions").e(e.toString())
                            }
                        }
                        // Racing puts the sport name only in the query, giving
                        // VIRTUALS/racing?virtualSportName=<encoded title>, and sends no eventId.
                        VirtualSportType.RACING -> {
                            val pathArgs = emptyList<Any?>()
                            val queryArgs = listOf<Pair<String, Any?>>("virtualSportName" to virtualsModel?.title?.let { Uri.encode(it) })
                            var route = "VIRTUALS/racing"
                            val moshi = Moshi.Builder().build()
                            var path = ""
                            for (arg in pathArgs) {
                                val adapter = moshi.adapter<Any?>(String::class.java as Type)
                                val encoded = URLEncoder.encode(
                                    if (arg is String) arg else adapter.toJson(arg),
                                    StandardCharsets.UTF_8.toString()
                                )
                                if (encoded.isNotEmpty()) {
                                    path = "$path/$encoded"
                                }
                            }
                            route += path
                            route += if (queryArgs.isNotEmpty()) {
                                queryArgs.joinToString(separator = "&", prefix = "?") { (key, value) -> "$key=$value" }
                            } else {
                                ""
                            }
                            try {
                                navController.navigate(route) {
                                    popUpTo(navController.graph.findStartDestination().id) { saveState = true }
                                    launchSingleTop = true
                                    restoreState = true
                                }
                                Timber.tag("navigationExtensions").d("navigating to: $route")
                            } catch (e: Exception) {
                                Timber.tag("navigationExtensions").e(e.toString())
                            }
                        }
                    }
                }
                is Deeplink.Competition -> {
                    // Built like the Event case: the id becomes one encoded path segment after the
                    // current graph route, for example HOME/competitionScreen/77 when a HOME
                    // screen is current. There is no blank check here, and an id that encodes to
                    // an empty string just drops the segment.
                    val pathArgs: List<Any?> = listOf(deeplink.competitionId)
                    val queryArgs = emptyList<Pair<String, Any?>>()
                    val moshi = Moshi.Builder().build()
                    var path = ""
                    for (arg in pathArgs) {
                        val adapter = moshi.adapter<Any?>(String::class.java as Type)
                        val encoded = URLEncoder.encode(
                            if (arg is String) arg else adapter.toJson(arg),
                            StandardCharsets.UTF_8.toString()
                        )
                        if (encoded.isNotEmpty()) {
                            path = "$path/$encoded"
                        }
                    }
                    var query = ""
                    if (queryArgs.isNotEmpty()) {
                        query = queryArgs.joinToString(separator = "&", prefix = "?") { (key, value) -> "$key=$value" }
                    }
                    // A null graph route means no navigation and no log, as in the Event case.
                    val graphRoute = navController.currentBackStackEntry?.destination?.parent?.route
                    if (graphRoute != null) {
                        try {
                            val route = "$graphRoute/competitionScreen$path$query"
                            navController.navigate(route) { launchSingleTop = true }
                            Timber.tag("navigationExtensions").d("navigating to: $route")
                        } catch (e: Exception) {
                            Timber.tag("navigationExtensions").e(e.toString())
                        }
                    }
                }
                is Deeplink.MyBets -> {
                    when (deeplink.action) {
                        MyBetsDeeplinkAction.OPEN -> {
                            // Navigating to the graph route opens its start destination,
                            // MyBetsRoutes.myBetsTabRoute, with the same tab-switch options as the
                            // other deeplinks.
                            navController.navigate("MYBETSRETAIL") {
                                popUpTo(navController.graph.findStartDestination().id) { saveState = true }
                                launchSingleTop = true
                                restoreState = true
                            }
                        }
                        MyBetsDeeplinkAction.SAVED_BETS -> {
                            // The saved bets tab name becomes the myBetsTab query value, giving
                            // MYBETSRETAIL/myBetsRetail?myBetsTab=<tabName>. The tab name is
                            // inserted without encoding.
                            val queryArgs = listOf<Pair<String, Any?>>(
                                "myBetsTab" to MyBetsDeeplinkAction.SAVED_BETS.tabName
                            )
                            var route = "MYBETSRETAIL/myBetsRetail"
                            route += if (queryArgs.isNotEmpty()) {
                                queryArgs.joinToString(separator = "&", prefix = "?") { (key, value) -> "$key=$value" }
                            } else {
                                ""
                            }
                            try {
                                navController.navigate(route) {
                                    popUpTo(navController.graph.findStartDestination().id) { saveState = true }
                                    launchSingleTop = true
                                    restoreState = true
                                }
                                Timber.tag("navigationExtensions").d("navigating to: $route")
                            } catch (e: Exception) {
                                Timber.tag("navigationExtensions").e(e.toString())
                            }
                        }
                    }
                }
                is Deeplink.Sport -> {
                    // A blank sportId skips the deeplink with no navigation and no log.
                    if (deeplink.sportId.isNotBlank()) {
                        // NO_SPORT fills the second path segment. selectedChipId is added only
                        // when a chip is set, since listOfNotNull drops the null pair. Example:
                        // sportId 1, sportName "Table Tennis" and chip id 9 give
                        // ALL/sportScreen/1/NO_SPORT?sportName=Table%20Tennis&selectedChipId=9.
                        val pathArgs: List<Any?> = listOf(deeplink.sportId, "NO_SPORT")
                        val queryArgs = listOfNotNull<Pair<String, Any?>>(
                            "sportName" to Uri.encode(deeplink.sportName),
                            deeplink.selectedChip?.let { "selectedChipId" to it.id }
                        )
                        var route = "ALL/sportScreen"
                        val moshi = Moshi.Builder().build()
                        var path = ""
                        for (arg in pathArgs) {
                            val adapter = moshi.adapter<Any?>(String::class.java as Type)
                            val encoded = URLEncoder.encode(
                                if (arg is String) arg else adapter.toJson(arg),
                                StandardCharsets.UTF_8.toString()
                            )
                            if (encoded.isNotEmpty()) {
                                path = "$path/$encoded"
                            }
                        }
                        route += path
                        route += if (queryArgs.isNotEmpty()) {
                            queryArgs.joinToString(separator = "&", prefix = "?") { (key, value) -> "$key=$value" }
                        } else {
                            ""
                        }
                        try {
                            // Always targets the ALL graph, whatever tab is current. The popUpTo
                            // is not inclusive, so the home start destination stays at the bottom
                            // of the stack beneath it.
                            navController.navigate(route) {
                                popUpTo(navController.graph.findStartDestination().id) { saveState = true }
                                launchSingleTop = true
                                restoreState = true
                            }
                            Timber.tag("navigationExtensions").d("navigating to: $route")
                        } catch (e: Exception) {
                            Timber.tag("navigationExtensions").e(e.toString())
                        }
                    }
                }
                // No deeplink: the effect finishes without navigating.
                Deeplink.None -> Unit
            }
        }
    }
}
