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
 * Builds routes under the parent of the current back-stack entry, in the form
 * "<parent>/<screen>/<encoded path args>?<query>".
 */
class SportsNavigator {
    private val navigator: HostRouteNavigator
    private val onTabSelected: (LeaderboardTab) -> Unit

    // Opens the virtual screen that matches the given category code; unknown codes go back to the main screen.
    private fun RouteNavigator.navigateToVirtualCategory(
        code: String,
        tournamentTagId: String? = null,
        eventId: String? = null,
        titleName: String? = null,
        meetingId: String? = null
    ) {
        // This is shared by all branches. It stays "" for the unknown-code branch, which returns
        // before using it.
        var query = ""
        when (code) {
            "RACING" -> {
                // Racing has no path segment; the target is given only by the query values.
                val pathArgs = emptyList<String>()
                val queryArgs = listOf("eventId" to eventId, "virtualSportName" to titleName)
                val moshi = Moshi.Builder().build()
                var pathSegments = ""
                for (arg in pathArgs) {
                    val adapter: JsonAdapter<String> = moshi.adapter(String::class.java)
                    // URLEncoder turns each path argument into exactly one segment. For example,
                    // "a b/c" becomes "a+b%2Fc", so a slash inside an argument never splits the
                    // route.
                    val encoded = URLEncoder.encode(
                        if (arg is String) arg else adapter.toJson(arg),
                        StandardCharsets.UTF_8.toString()
                    )
                    // An argument that encodes to "" adds no segment, so the route can have fewer
                    // segments than pathArgs has entries.
                    if (encoded.length > 0) {
                        pathSegments = pathSegments + "/" + encoded
                    }
                }
                if (!queryArgs.isEmpty()) {
                    // Query values are joined as they are, without URL encoding, and a null value
                    // is written as the text "null": eventId "42" with titleName null gives
                    // "?eventId=42&virtualSportName=null".
                    query = queryArgs.joinToString("&", "?") { "${it.first}=${it.second}" }
                }
                // With no parent route on the current entry, nothing is navigated and nothing is
                // logged.
                val parentRoute = currentEntry?.destination?.parent?.route
                if (parentRoute != null) {
                    try {
                        val route = parentRoute + "/racing" + pathSegments + query
                        navigate(route) {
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
                // Every path out of this branch returns, so RACING never reaches the shared
                // virtualSport code after the when.
                return
            }
            "MATCHDAY" -> {
                // Only a non-null, non-empty tournamentTagId opens match-day details. Null or ""
                // opens the match-day list keyed by meetingId instead.
                if (tournamentTagId != null && tournamentTagId.length != 0) {
                    val pathArgs = listOf(tournamentTagId)
                    val queryArgs = listOf("eventId" to eventId, "tournamentName" to formatTournamentName(titleName))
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
                    val parentRoute = currentEntry?.destination?.parent?.route
                    if (parentRoute != null) {
                        try {
                            val route = parentRoute + "/matchday_details" + pathSegments + query
                            navigate(route) {
                                launchSingleTop = true
                                // Details are stacked above the match-day screen, while the other
                                // routes here pop back to main.
                                popUpTo(parentRoute + "/matchday")
                            }
                            Timber.tag("navigationExtensions").d("navigating to: " + route)
                            return
                        } catch (e: Exception) {
                            Timber.tag("navigationExtensions").e(e.toString())
                            return
                        }
                    }
                    // Each MATCHDAY exit also returns; removing any of these returns would fall
                    // through into the virtualSport route built below.
                    return
                }
                // Match-day list: no path segment, and meetingId is the only query value.
                val pathArgs = emptyList<String>()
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
                val parentRoute = currentEntry?.destination?.parent?.route
                if (parentRoute != null) {
                    try {
                        val route = parentRoute + "/matchday" + pathSegments + query
                        navigate(route) {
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
                // A code not listed above resets to the main route with the back stack cleared,
                // and the shared code below is skipped.
                navigateToRoute("/main", clearBackStack = true)
                return
            }
        }
        // FOOTBALL and BASKETBALL arrive here. The code becomes the only path segment, so parent
        // "root", code "FOOTBALL", eventId "7" and titleName null give
        // "root/virtualSport/FOOTBALL?eventId=7&virtualSportName=null".
        val pathArgs = listOf(code)
        val queryArgs = listOf("eventId" to eventId, "virtualSportName" to titleName)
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
        val parentRoute = currentEntry?.destination?.parent?.route
        if (parentRoute != null) {
            try {
                val route = parentRoute + "/virtualSport" + pathSegments + query
                navigate(route) {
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
    }

    // Opens the destination a virtuals banner quick link points to.
    private fun openVirtualBannersQuickLink(virtualBannersQuickLink: VirtualsBanner) {
        var query = ""
        when (virtualBannersQuickLink) {
            is VirtualsBanner.CompetitionLink -> {
                // Competition links open competitionScreen with the link path as one segment and
                // no query. Nothing is popped from the back stack.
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
                        val route = parentRoute + "/competitionScreen" + pathSegments + query
                        navigator.navigate(route) { launchSingleTop = true }
                        Timber.tag("navigationExtensions").d("navigating to: " + route)
                    } catch (e: Exception) {
                        Timber.tag("navigationExtensions").e(e.toString())
                    }
                }
            }
            is VirtualsBanner.SportLink -> {
                val navigator: RouteNavigator = this.navigator
                // Sport links always carry the fixed second segment "NO_SPORT" after the path.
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
                // The whole HTML link, slashes and "?" included, is encoded into a single path
                // segment.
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
                // This is logged after the navigation attempt, even when no parent route existed
                // or navigate threw.
                Timber.tag("DeepLink").d("deeplink url: " + virtualBannersQuickLink.link)
            }
            is VirtualsBanner.UrlLink -> {
                // The link is used as is when valid; otherwise its toValidUrl() form is used only
                // if that form is valid. A null or still-invalid link opens nothing.
                val url: String?
                if (URLUtil.isValidUrl(virtualBannersQuickLink.link)) {
                    url = virtualBannersQuickLink.link
                } else {
                    val link = virtualBannersQuickLink.link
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
                    this.navigator.openExternalUrl(url)
                    return
                }
            }
            is VirtualsBanner.EventLink -> {
                // Event links put the path in the route and sportId in the query, unencoded.
                val navigator: RouteNavigator = this.navigator
                val pathArgs = listOf(virtualBannersQuickLink.path)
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
                // Primary and Secondary links build the same route,
                // "<parent>/virtualSport/<path>".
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
                        navigator.navigate(route) {
                            launchSingleTop = true
                            popUpTo(parentRoute + "VIRTUALS/main")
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
                        navigator.navigate(route) {
                            launchSingleTop = true
                            popUpTo(parentRoute + "VIRTUALS/main")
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
         * Sends TIPSTERS to the tab callback; selectMissionsTab does the same with MISSIONS.
         */
        private fun selectTipstersTab(screen: SportsNavigator): Unit {
            screen.onTabSelected.invoke(LeaderboardTab.TIPSTERS)
            return Unit
        }

        private fun readOutcomes(state: ObservedState<out ItemList<EventOutcome>>): ItemList<EventOutcome> {
            return state.value
        }

        private fun restartTournamentsDialog(
            screen: SportsNavigator,
            entry: NavBackStackEntry,
            changed: Int,
            composer: ComposeContext,
            changedFlags: Int
        ): Unit {
            // Bit 0 of changed is always set before ChangedFlags.update. entry and composer are
            // passed through unchanged.
            screen.TournamentsDialogScreen(entry, composer, ChangedFlags.update(changed or 1))
            return Unit
        }

        private fun readDisplayData(state: ObservedState<DisplayData>): DisplayData {
            return state.value
        }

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
         * Opens the event screen. eventId is the only path segment; sportId, sportName and the
         * event type's name go into the query.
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
            return Unit
        }

        private fun currentContentData(state: ObservedState<ContentData>): ContentData {
            return state.value
        }

        private fun currentOutcomes(state: ObservedState<out ItemList<EventOutcome>>): ItemList<EventOutcome> {
            return state.value
        }

        /**
         * Opens competitionScreen on the outrights tab for tournamentId. A null marketId or
         * eventId is written into the query as "null".
         */
        private fun openOutrightMarket(screen: SportsNavigator, tournamentId: String, eventId: String?, marketId: String?): Unit {
            val navigator: RouteNavigator = screen.navigator
            val pathArgs = listOf(tournamentId)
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
                    navigator.navigate(route) { launchSingleTop = true }
                    Timber.tag("navigationExtensions").d("navigating to: " + route)
                } catch (e: Exception) {
                    Timber.tag("navigationExtensions").e(e.toString())
                }
            }
            return Unit
        }

        private fun restartOutrightsScreen(
            screen: SportsNavigator,
            entry: NavBackStackEntry,
            offset: Float,
            changed: Int,
            composer: ComposeContext,
            changedFlags: Int
        ): Unit {
            // This works like restartTournamentsDialog and also forwards offset.
            screen.OutrightsScreen(entry, offset, composer, ChangedFlags.update(changed or 1))
            return Unit
        }
    }
}
