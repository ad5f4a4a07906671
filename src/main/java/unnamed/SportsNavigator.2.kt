/*
 * Turns sport, event, competition and live requests into string routes for a NavHostController,
 * and also opens URLs and selects the HOTBETS leaderboard tab. The sport, event and competition
 * builders follow one pattern. Each path argument is URL-encoded and appended as "/segment", and
 * each non-null query value is encoded and joined after "?" with "&". The result is then prefixed
 * with the route of the current destination's parent graph, and nothing happens when that route is
 * missing. The live route instead uses a fixed prefix and pops back to the graph's start
 * destination. Every navigate call catches exceptions and logs them with Timber, and
 * MenuRepository supplies the config for competition and tag lookups.
 */
package unnamed

import android.webkit.URLUtil
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import timber.log.Timber

class SportsNavigator(
    private val navigator: NavHostController,
    private val onTabSelected: (LeaderboardTab) -> Unit,
    private val azMenuModelManager: MenuRepository,
) {

    // A route value percent-encoded, a space as "%20" (not form encoding's "+"): "a b/c" gives
    // "a%20b%2Fc".
    private fun encodeRouteValue(value: String): String =
        URLEncoder.encode(value, StandardCharsets.UTF_8.toString()).replace("+", "%20")

    /**
     * A string that URLUtil.isValidUrl accepts opens directly; anything else goes to
     * UrlNavigator.openOrFallback with this navigator and two callbacks.
     */
    private fun openUrlOrFallback(url: String) {
        if (URLUtil.isValidUrl(url)) {
            navigator.openUrl(url)
        } else {
            UrlNavigator.openOrFallback(
                url,
                navigator,
                { openTipsters() },
                { openMissions() },
            )
        }
    }

    private fun openUrl(url: String) {
        navigator.openUrl(url)
    }

    private fun navigateToSportScreen(sportId: String, sportName: String, couponId: String, selectedChipId: String?) {

        // Order sets the path, so sportId "1" and couponId "c" give "/1/c"; an empty value encodes
        // to nothing and is dropped, which shifts later segments left.
        val args = listOf<Any?>(sportId, couponId)
        val queryParams = listOf(
            "sportName" to sportName,
            "selectedChipId" to selectedChipId
        )

        val moshi = Moshi.Builder().build()
        var queryString = ""
        var argumentsStr = ""
        // Path arguments are URL-encoded; non-string values are serialized to JSON first, empty ones are skipped
        for (arg in args) {
            @Suppress("UNCHECKED_CAST")
            val adapter = moshi.adapter(String::class.java) as JsonAdapter<Any?>
            // URLEncoder does form encoding, so a space becomes "+", which is then written as "%20".
            // For example, "a b/c" becomes "a%20b%2Fc", which keeps a slash from splitting the path segment.
            val encoded = encodeRouteValue(if (arg is String) arg else adapter.toJson(arg))
            if (encoded.isNotEmpty()) {
                argumentsStr = "$argumentsStr/$encoded"
            }
        }
        if (queryParams.isNotEmpty()) {
            // Query values are URL-encoded, and a parameter with a null value is left out.
            // For example, "Foot ball" with no chip gives "?sportName=Foot%20ball".
            queryString = queryParams.mapNotNull { (key, value) ->
                value?.let { "$key=${encodeRouteValue(it.toString())}" }
            }.joinToString(separator = "&", prefix = "?")
        }

        // This is null when there is no current entry, no parent graph or no parent route, and
        // then the let block is skipped, so no navigation and no log happen.
        val rootRoute = navigator.currentBackStackEntry?.destination?.parent?.route
        rootRoute?.let { route ->
            try {
                val uri = "$route/sportScreen$argumentsStr$queryString"
                // launchSingleTop reuses the top entry when it already has this route instead of
                // pushing a duplicate.
                navigator.navigate(uri) { launchSingleTop = true }
                Timber.tag("navigationExtensions").i("navigating to: $uri")
            }catch (ex: Exception) {
                Timber.tag("navigationExtensions").e(ex.toString())
            }
        }
    }

    private fun selectHotBetsTab() {
        // Calls the constructor's onTabSelected callback with HOTBETS.
        onTabSelected(LeaderboardTab.HOTBETS)
    }

    private fun doNothing() {
    }

    private fun navigateToLive(it: String) {
        val queryParams = listOf(
                "sportId" to it,
        )

        // The prefix is fixed rather than taken from the parent graph, and the sportId value is
        // appended without encoding, so "5" gives "LIVE/live?sportId=5".
        var uri = "LIVE" + "/live"
        uri += if (queryParams.isEmpty()) "" else queryParams.joinToString(separator = "&", prefix = "?") { param ->
            "${param.first}=${param.second}"
        }

        try {
            // popUpTo without inclusive removes the entries above the start destination and keeps
            // the start destination itself.
            navigator.navigate(uri) { popUpTo(navigator.graph.startDestinationId) }
            Timber.tag("navigationExtensions").i("navigating to: $uri")
        } catch (ex: Exception) {
            Timber.tag("navigationExtensions").e(ex.toString())
        }
    }

    /**
     * Navigate to event detail after popping the current screen.
     */
    private fun navigateToEventScreen(
        sportName: String?,
        eventArguments: EventArguments,
        sportId: SportDetails,
    ) {
        // The pop must run first, because the parent route read below comes from whichever entry
        // becomes current afterward; if the stack is left with no entry, nothing is navigated.
        navigator.popBackStack()

        val args = listOf<Any?>(eventArguments.id)
        val queryParams = listOf(
            "sportId" to sportId.id,
            "sportName" to sportName,
            "eventType" to eventArguments.type.name,
        )

        val moshi = Moshi.Builder().build()
        var queryString = ""
        var argumentsStr = ""
        for (arg in args) {
            @Suppress("UNCHECKED_CAST")
            val adapter = moshi.adapter(String::class.java) as JsonAdapter<Any?>
            // This uses URLEncoder directly rather than encodeRouteValue, so an id "a b" becomes
            // "/a+b" while the query values keep "%20".
            val encoded = URLEncoder.encode(if (arg is String) arg else adapter.toJson(arg),
                StandardCharsets.UTF_8.toString())
            if (encoded.isNotEmpty()) {
                argumentsStr = "$argumentsStr/$encoded"
            }
        }
        if (queryParams.isNotEmpty()) {
            queryString = queryParams.mapNotNull { (key, value) ->
                value?.let { "$key=${encodeRouteValue(it.toString())}" }
            }.joinToString(separator = "&", prefix = "?")
        }

        val rootRoute = navigator.currentBackStackEntry?.destination?.parent?.route
        rootRoute?.let { route ->
            try {
                val uri = "$route/event$argumentsStr$queryString"
                navigator.navigate(uri) { launchSingleTop = true }
                Timber.tag("navigationExtensions").i("navigating to: $uri")
            } catch (ex: Exception) {
                Timber.tag("navigationExtensions").e(ex.toString())
            }
        }
    }

    private fun navigateToCompetitionScreen() {
        // The special competition's tournamentId from the assets config is looked up, with an
        // empty string passed when there is none.
        val specialCompetition = azMenuModelManager.getAssetsConfig().specialCompetition
        val tour = azMenuModelManager.findTournamentById(specialCompetition?.tournamentId ?: "")
        // The elvis return leaves the function without navigating when no tournament is found or
        // it has no refRecordId.
        val args = listOf<Any?>(tour?.refRecordId ?: return)
        // With no query parameters the route ends in "competitionScreen/<refRecordId>".
        val queryParams = emptyList<Pair<String, String?>>()

        val moshi = Moshi.Builder().build()
        var argumentsStr = ""
        for (arg in args) {
            @Suppress("UNCHECKED_CAST")
            val adapter = moshi.adapter(String::class.java) as JsonAdapter<Any?>
            val encoded = URLEncoder.encode(if (arg is String) arg else adapter.toJson(arg),
                StandardCharsets.UTF_8.toString())
            if (encoded.isNotEmpty()) {
                argumentsStr = "$argumentsStr/$encoded"
            }
        }
        var queryString = ""
        if (queryParams.isNotEmpty()) {
            queryString = queryParams.joinToString(separator = "&", prefix = "?") { param -> "${param.first}=${param.second}" }
        }
        val rootRoute = navigator.currentBackStackEntry?.destination?.parent?.route
        rootRoute?.let { route ->
            try {
                val uri = "$route/competitionScreen$argumentsStr$queryString"
                navigator.navigate(uri) { launchSingleTop = true }
                Timber.tag("navigationExtensions").i("navigating to: $uri")
            }catch (ex: Exception) {
                Timber.tag("navigationExtensions").e(ex.toString())
            }
        }
    }

    /**
     * Returns the first tag group whose tagIds contain tagId, or null when none does.
     */
    private fun findByTagId(tagId: String) =
        azMenuModelManager.getAssetsConfig().tagGroups.firstOrNull { it.tagIds.contains(tagId) }

    /**
     * These helpers read the current value of a Compose State; a read during composition
     * subscribes the caller to later changes.
     */
    private fun getStringListValue(zr: State<List<String>>) =
        zr.value

    private fun getTourneyDialogUiState(
        zr: State<TourneyDialogUiState>
    ) =
        zr.value

    private fun getCompetitionBannerData(
        zr: State<CompetitionBannerData?>
    ) =
        zr.value
}
