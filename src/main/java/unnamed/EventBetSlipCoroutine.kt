/*
 * Installs two callbacks in the event screen state and runs neither of them here. refreshEvent
 * clears the match acca on the bet slip and then steps back one destination.
 * refreshEventPreserveRoot also clears the acca, then builds a route from the parent graph's
 * route, a URL-encoded eventId segment and a query holding sportId and eventType=LIVE, and
 * navigates to it single-top. Both lambdas capture navigator, eventId and the state holder, so
 * they read state.value when they run, not when they are installed.
 */
package unnamed

import timber.log.Timber
import androidx.compose.runtime.State
import com.squareup.moshi.Moshi
import gr.dorberen.ui.presentation.main_activity.screens.event.EventViewModel
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

internal suspend fun EventViewModel.updateEventBetSlip(
    state: State<EventUiState>,
    navigator: SportsNavigator,
    eventId: String,
) {
    // The copy is taken from the state value at call time, so every field except the two callbacks
    // keeps its current value.
    updateState(
        state.value.copy(
            refreshEvent = {
                // The clearMatchAcca reference is created and invoked.
                ClearMatchAccaAction(navigator.betSlipViewModel)()
                navigator.navController.navigateUp()
            },
            refreshEventPreserveRoot = {
                val betSlipViewModel = navigator.betSlipViewModel
                // The clearMatchAcca reference is created and invoked.
                ClearMatchAccaReference(betSlipViewModel)()
                val navController = navigator.navController
                val pathSegments = listOf(eventId)
                val sportId = state.value.eventUiModel?.sportId ?: ""
                val queryParams = listOf("sportId" to sportId, "eventType" to "LIVE")
                val moshi = Moshi.Builder().build()
                var path = ""
                for (segment in pathSegments) {
                    val adapter = moshi.adapter(String::class.java)
                    // URLEncoder uses form encoding, so a space becomes "+" and a slash becomes
                    // "%2F"; for example, eventId "12 3" becomes the segment "/12+3".
                    val encoded = URLEncoder.encode(
                        if (segment is String) segment else adapter.toJson(segment),
                        StandardCharsets.UTF_8.toString(),
                    )
                    // An empty eventId encodes to an empty string and adds no segment, which
                    // leaves the route with no event id part.
                    if (encoded.length > 0) {
                        path = "$path/$encoded"
                    }
                }
                val query = if (!queryParams.isEmpty()) {
                    // The query values are not encoded; for example, sportId "1" gives
                    // "?sportId=1&eventType=LIVE", and a missing sportId gives "sportId=".
                    queryParams.joinToString("&", "?", transform = QueryParamFormatter)
                } else {
                    ""
                }
                // The event route is placed under the parent graph of the current destination.
                val parentRoute = navController.currentBackStackEntry?.destination?.parent?.route
                if (parentRoute != null) {
                    // Reached only when the current destination has a parent graph with a route;
                    // otherwise the callback stops after clearing the acca.
                    try {
                        // For example, parent "main", eventId "42" and sportId "1" give
                        // "main/event/42?sportId=1&eventType=LIVE".
                        val route = parentRoute + "/event" + path + query
                        navController.navigate(route, SingleTopNavigationW(true))
                        Timber.tag("navigationExtensions").i("navigating to: $route")
                    } catch (e: Exception) {
                        // A failed navigate, such as a route that is not in the graph, is logged
                        // at debug level and swallowed, and the acca stays cleared.
                        Timber.tag("navigationExtensions").d(e.toString())
                    }
                }
            },
        )
    )
}
