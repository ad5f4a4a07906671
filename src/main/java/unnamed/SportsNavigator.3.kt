/*
 * Turns virtuals banner quick links and a few screen actions into string navigation routes or tab
 * selections. Each routed path builds the route as the current graph's route, a fixed screen name,
 * the URL-encoded path segments and an optional query whose values are not encoded. It then
 * navigates single-top and logs the result or error under the "navigationExtensions" tag. URL
 * links skip routing and go to openExternalUrl instead. The companion helpers take the
 * SportsNavigator instance as a parameter so they can reach its private navigator and
 * onTabSelected; nothing is kept between calls.
 */
package unnamed

import android.webkit.URLUtil
import androidx.navigation.NavBackStackEntry
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import timber.log.Timber

/**
 * Holds the navigator used for both in-app routes and external URLs, plus the callback used to
 * switch leaderboard tabs.
 */
class SportsNavigator {
    /**
     * Typed as HostRouteNavigator but assigned to RouteNavigator locals below, so it is used for
     * currentEntry, navigate and openExternalUrl.
     */
    private val navigator: HostRouteNavigator
    /**
     * Called by the companion tab helpers with a fixed LeaderboardTab value; this class never
     * reads a result from it.
     */
    private val onTabSelected: (LeaderboardTab) -> Unit

    // Opens the destination a virtuals banner quick link points to.
    private fun openVirtualBannersQuickLink(virtualBannersQuickLink: VirtualsBanner) {
        // Declared outside the when, but only one branch runs per call, so it starts empty for
        // whichever branch builds a route.
        var query = ""
        when (virtualBannersQuickLink) {
            is VirtualsBanner.CompetitionLink -> {
                val navigator: RouteNavigator = this.navigator
                val pathArgs = listOf(virtualBannersQuickLink.path)
                val queryArgs = emptyList<Pair<String, String?>>()
                val moshi = Moshi.Builder().build()
                var pathSegments = ""
                // Each argument becomes one segment prefixed by "/". URLEncoder uses form
                // encoding, so a path "a b/c" becomes "/a+b%2Fc" and stays a single segment.
                for (arg in pathArgs) {
                    val adapter: JsonAdapter<String> = moshi.adapter(String::class.java)
                    val encoded = URLEncoder.encode(
                        if (arg is String) arg else adapter.toJson(arg),
                        StandardCharsets.UTF_8.toString()
                    )
                    // An empty path produces no segment, so "" yields "parent/competitionScreen"
                    // rather than a trailing "/".
                    if (encoded.length > 0) {
                        pathSegments = pathSegments + "/" + encoded
                    }
                }
                // The list is always empty in this branch, so query stays "".
                if (!queryArgs.isEmpty()) {
                    query = queryArgs.joinToString("&", "?") { "${it.first}=${it.second}" }
                }
                // The prefix is the route of the graph that contains the current destination. With
                // no current entry, or a destination without a parent route, the whole navigation
                // is skipped without logging.
                val parentRoute = navigator.currentEntry?.destination?.parent?.route
                if (parentRoute != null) {
                    // navigate can throw for a route the graph does not know. The error is logged
                    // and the click is ignored, and the debug log below runs only after a
                    // successful navigate.
                    try {
                        val route = parentRoute + "/competitionScreen" + pathSegments + query
                        // launchSingleTop stops a second copy of the same destination from being
                        // stacked when the link is tapped again.
                        navigator.navigate(route) { launchSingleTop = true }
                        Timber.tag("navigationExtensions").d("navigating to: " + route)
                    } catch (e: Exception) {
                        Timber.tag("navigationExtensions").e(e.toString())
                    }
                }
            }
            is VirtualsBanner.SportLink -> {
                val navigator: RouteNavigator = this.navigator
                // The fixed second segment gives a route such as
                // "parent/sportScreen/football/NO_SPORT" for path "football".
                val pathArgs = listOf(virtualBannersQuickLink.path, "NO_SPORT")
                val queryArgs = emptyList<Pair<String, String?>>()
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
                val parentRoute = navigator.currentEntry?.destination?.parent?.route
                if (parentRoute != null) {
                    try {
                        val route = parentRoute + "/sportScreen" + pathSegments + query
                        navigator.navigate(route) { launchSingleTop = true }
                        Timber.tag("navigationExtensions").d("navigating to: " + route)
                    } catch (e: Exception) {
                        Timber.tag("navigationExtensions").e(e.toString())
                    }
                }
            }
            is VirtualsBanner.HtmlLink -> {
                val navigator: RouteNavigator = this.navigator
                val pathArgs = listOf(virtualBannersQuickLink.link)
                val queryArgs = emptyList<Pair<String, String?>>()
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
                val parentRoute = navigator.currentEntry?.destination?.parent?.route
                if (parentRoute != null) {
                    try {
                        val route = parentRoute + "/webviewWithHtml" + pathSegments + query
                        navigator.navigate(route) { launchSingleTop = true }
                        Timber.tag("navigationExtensions").d("navigating to: " + route)
                    } catch (e: Exception) {
                        Timber.tag("navigationExtensions").e(e.toString())
                    }
                }
                // Logged whether or not the navigation above succeeded or was skipped.
                Timber.tag("DeepLink").d("deeplink url: " + virtualBannersQuickLink.link)
            }
            is VirtualsBanner.UrlLink -> {
                // The raw link is used if URLUtil accepts it. Otherwise the toValidUrl() form is
                // tried, and it is kept only if that form also validates. A null link or two
                // failed checks leave url null and nothing happens.
                val url: String?
                if (URLUtil.isValidUrl(virtualBannersQuickLink.link)) {
                    url = virtualBannersQuickLink.link
                } else {
                    val link = virtualBannersQuickLink.link
                    // toValidUrl() is computed once here for the check and again below for the
                    // value; both calls use the same link.
                    if (URLUtil.isValidUrl(if (link != null) link.toValidUrl() else null)) {
                        val candidate = virtualBannersQuickLink.link
                        if (candidate != null) {
                            url = candidate.toValidUrl()
                        } else {
                            url = null
                        }
                    } else {
                        url = null
                    }
                }
                if (url != null) {
                    // The link is handed to the navigator for external opening; the back stack is
                    // not touched.
                    this.navigator.openExternalUrl(url)
                    return
                }
            }
            is VirtualsBanner.EventLink -> {
                val navigator: RouteNavigator = this.navigator
                val pathArgs = listOf(virtualBannersQuickLink.path)
                // The sportId value goes in as written. For path "e1" and sportId "7" the route is
                // "parent/event/e1?sportId=7", and a null sportId gives "sportId=null".
                val queryArgs = listOf("sportId" to virtualBannersQuickLink.sportId)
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
                val parentRoute = navigator.currentEntry?.destination?.parent?.route
                if (parentRoute != null) {
                    try {
                        val route = parentRoute + "/event" + pathSegments + query
                        navigator.navigate(route) { launchSingleTop = true }
                        Timber.tag("navigationExtensions").d("navigating to: " + route)
                    } catch (e: Exception) {
                        Timber.tag("navigationExtensions").e(e.toString())
                    }
                }
            }
            is VirtualsBanner.VirtualSportLink.Primary -> {
                val navigator: RouteNavigator = this.navigator
                val pathArgs = listOf(virtualBannersQuickLink.path)
                val queryArgs = emptyList<Pair<String, String?>>()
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
                val parentRoute = navigator.currentEntry?.destination?.parent?.route
                if (parentRoute != null) {
                    try {
                        val route = parentRoute + "/virtualSport" + pathSegments + query
                        // Besides single-top, entries above "parent/main" are popped first, so
                        // moving between virtual sports does not pile up screens on top of main.
                        navigator.navigate(route) {
                            launchSingleTop = true
                            popUpTo(parentRoute + "/main")
                        }
                        Timber.tag("navigationExtensions").d("navigating to: " + route)
                    } catch (e: Exception) {
                        Timber.tag("navigationExtensions").e(e.toString())
                    }
                }
            }
            is VirtualsBanner.VirtualSportLink.Secondary -> {
                val navigator: RouteNavigator = this.navigator
                val pathArgs = listOf(virtualBannersQuickLink.path)
                val queryArgs = emptyList<Pair<String, String?>>()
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
                val parentRoute = navigator.currentEntry?.destination?.parent?.route
                if (parentRoute != null) {
                    try {
                        val route = parentRoute + "/virtualSport" + pathSegments + query
                        // Same route and pop behaviour as the Primary branch; only the subtype
                        // differs.
                        navigator.navigate(route) {
                            launchSingleTop = true
                            popUpTo(parentRoute + "/main")
                        }
                        Timber.tag("navigationExtensions").d("navigating to: " + route)
                    } catch (e: Exception) {
                        Timber.tag("navigationExtensions").e(e.toString())
                    }
                }
            }
            is VirtualsBanner.VirtualSportLink.Other -> Unit
            is VirtualsBanner.NoLink -> Unit
        }
    }

    companion object {
        /**
         * Switches to the tipsters tab through the instance's callback. It is in the companion, so
         * the screen must be passed in explicitly.
         */
        private fun selectTipstersTab(screen: SportsNavigator): Unit {
            screen.onTabSelected.invoke(LeaderboardTab.TIPSTERS)
            return Unit
        }

        /**
         * Returns the state's current value at call time; callers get no subscription, only a
         * snapshot.
         */
        private fun readOutcomes(state: ObservedState<out ItemList<EventOutcome>>): ItemList<EventOutcome> {
            return state.value
        }

        /**
         * Runs TournamentsDialogScreen again with the same entry and composer. The changed value
         * is passed with its lowest bit set through ChangedFlags.update.
         */
        private fun restartTournamentsDialog(
            screen: SportsNavigator,
            entry: NavBackStackEntry,
            changed: Int,
            composer: ComposeContext,
            changedFlags: Int
        ): Unit {
            screen.TournamentsDialogScreen(entry, composer, ChangedFlags.update(changed or 1))
            return Unit
        }

        private fun readDisplayData(state: ObservedState<DisplayData>): DisplayData {
            return state.value
        }

        /**
         * Same as the tipsters helper but selects the missions tab.
         */
        private fun selectMissionsTab(screen: SportsNavigator): Unit {
            screen.onTabSelected.invoke(LeaderboardTab.MISSIONS)
            return Unit
        }

        private fun readSelectionData(state: ObservedState<SelectionData>): SelectionData {
            return state.value
        }

        private fun readContentData(state: ObservedState<ContentData>): ContentData {
            return state.value
        }

        /**
         * Builds "parent/event/<eventId>" with sportId, sportName and the enum constant name of
         * eventType as the query. For eventId "12", sportId "1", sportName "Soccer" and type LIVE,
         * the route is "parent/event/12?sportId=1&sportName=Soccer&eventType=LIVE". Query values
         * are joined raw, so a sportName with spaces or "&" goes into the route unencoded.
         */
        private fun openEvent(screen: SportsNavigator, eventArguments: EventArguments, sportDetails: SportDetails): Unit {
            val navigator: RouteNavigator = screen.navigator
            val pathArgs = listOf(eventArguments.eventId)
            val queryArgs = listOf(
                "sportId" to sportDetails.sportId,
                "sportName" to sportDetails.sportName,
                "eventType" to eventArguments.eventType.name
            )
            val moshi = Moshi.Builder().build()
            var query = ""
            var pathSegments = ""
            for (arg in pathArgs) {
                val adapter: JsonAdapter<String> = moshi.adapter(String::class.java)
                val encoded = URLEncoder.encode(
                    if (arg is String) arg else adapter.toJson(arg),
                    StandardCharsets.UTF_8.toString()
                )
                // An empty eventId adds no segment, giving "parent/event?…".
                if (encoded.length > 0) {
                    pathSegments = pathSegments + "/" + encoded
                }
            }
            if (!queryArgs.isEmpty()) {
                query = queryArgs.joinToString("&", "?") { "${it.first}=${it.second}" }
            }
            // As in the banner branches, a missing current entry or parent route skips navigation
            // silently.
            val parentRoute = navigator.currentEntry?.destination?.parent?.route
            if (parentRoute != null) {
                // Navigation failures are caught and logged so a bad route does not crash the
                // caller.
                try {
                    val route = parentRoute + "/event" + pathSegments + query
                    navigator.navigate(route) { launchSingleTop = true }
                    Timber.tag("navigationExtensions").d("navigating to: " + route)
                } catch (e: Exception) {
                    Timber.tag("navigationExtensions").e(e.toString())
                }
            }
            return Unit
        }

        /**
         * Behaves the same as readContentData: a direct read of the state's current value.
         */
        private fun currentContentData(state: ObservedState<ContentData>): ContentData {
            return state.value
        }

        /**
         * Behaves the same as readOutcomes; returns the current outcome list held by the state.
         */
        private fun currentOutcomes(state: ObservedState<out ItemList<EventOutcome>>): ItemList<EventOutcome> {
            return state.value
        }

        /**
         * Opens the competition screen for a tournament preset to its outrights tab, optionally
         * pointing at a market and event. For tournamentId "t9", eventId null and marketId "m3",
         * the route is
         * "parent/competitionScreen/t9?marketId=m3&competitionTabToNavigate=outrights&eventId=null",
         * because null values become the text "null".
         */
        private fun openOutrightMarket(screen: SportsNavigator, tournamentId: String, eventId: String?, marketId: String?): Unit {
            val navigator: RouteNavigator = screen.navigator
            val pathArgs = listOf(tournamentId)
            // The order here sets the query order. All three keys are always present, even when
            // marketId or eventId is null.
            val queryArgs = listOf(
                "marketId" to marketId,
                "competitionTabToNavigate" to "outrights",
                "eventId" to eventId
            )
            val moshi = Moshi.Builder().build()
            var query = ""
            var pathSegments = ""
            for (arg in pathArgs) {
                val adapter: JsonAdapter<String> = moshi.adapter(String::class.java)
                val encoded = URLEncoder.encode(
                    if (arg is String) arg else adapter.toJson(arg),
                    StandardCharsets.UTF_8.toString()
                )
                // A blank tournamentId drops the segment, leaving the query attached straight to
                // "/competitionScreen".
                if (encoded.length > 0) {
                    pathSegments = pathSegments + "/" + encoded
                }
            }
            if (!queryArgs.isEmpty()) {
                query = queryArgs.joinToString("&", "?") { "${it.first}=${it.second}" }
            }
            val parentRoute = navigator.currentEntry?.destination?.parent?.route
            if (parentRoute != null) {
                try {
                    val route = parentRoute + "/competitionScreen" + pathSegments + query
                    // Only single-top is used here, unlike the virtual sport routes, so the
                    // current back stack is kept under the competition screen.
                    navigator.navigate(route) { launchSingleTop = true }
                    Timber.tag("navigationExtensions").d("navigating to: " + route)
                } catch (e: Exception) {
                    Timber.tag("navigationExtensions").e(e.toString())
                }
            }
            return Unit
        }

        /**
         * Calls OutrightsScreen again with the same entry, offset and composer, passing changed
         * with its lowest bit set through ChangedFlags.update.
         */
        private fun restartOutrightsScreen(
            screen: SportsNavigator,
            entry: NavBackStackEntry,
            offset: Float,
            changed: Int,
            composer: ComposeContext,
            changedFlags: Int
        ): Unit {
            screen.OutrightsScreen(entry, offset, composer, ChangedFlags.update(changed or 1))
            return Unit
        }
    }
}
