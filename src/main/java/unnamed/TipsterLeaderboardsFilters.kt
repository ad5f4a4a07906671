package unnamed

import androidx.compose.runtime.MutableState

/** A prefecture of Greece as the leaderboards' region filter lists it: its code (the API's region) and its names. */
data class Prefecture(val code: String, val greekName: String, val englishName: String)

/** A region in the leaderboards' region list: the code sent as the leaderboard's region and the name shown. */
data class RegionUiItem(val code: String, val name: String)

/** The leaderboards' filters: all regions, one region (opens the region list), sorted by rating. */
enum class RegionFilterType { ALL, REGION, RATING }

/** A filter of a leaderboard category, checked while selected. */
data class FilterOption(
    val isSelected: MutableState<Boolean>,
    val title: Int,
    val type: RegionFilterType,
)

/** A sub-category tab of a leaderboard category (leaderboard, prizes) with the event its tap logs. */
data class SubcategoryTab(
    val title: Int,
    val isSelected: MutableState<Boolean>,
    val type: MutableState<LeaderboardTab2>,
    val event: AnalyticsEvent,
)

/** The leaderboards' category, tab and filter texts. */
object LeaderboardStrings {
    val currentTitle = R.string.tipster_leaderboards_current
    val allTimeTitle = R.string.tipster_leaderboards_all_time
    val previousTitle = R.string.tipster_leaderboards_previous
    val topWinnersTitle = R.string.tipster_leaderboards_top_winners
    val leaderboardTab = R.string.tipster_leaderboards_leaderboard_tab
    val prizesTab = R.string.tipster_leaderboards_prizes_tab
    val allRegionsFilter = R.string.tipster_leaderboards_all_regions
    val regionFilter = R.string.tipster_leaderboards_region
}

/** The top winners category tapped. */
class TopWinnersAction : AnalyticsEvent("PS_COMMUNITY", "PSC_LEADERBOARD_TAB_TOP_WINNERS")

/** A further page of a leaderboard requested. */
class LeaderboardPrefetchEvent : AnalyticsEvent("PS_COMMUNITY", "PSC_LEADERBOARD_PREFETCH")

/** A leaderboard filter chosen. */
class FilterChangedEvent : AnalyticsEvent("PS_COMMUNITY", "PSC_LEADERBOARD_FILTER")

/** The leaderboard left for a tipster's profile, its filters cleared. */
class FiltersClearedEvent : AnalyticsEvent("PS_COMMUNITY", "PSC_LEADERBOARD_FILTERS_CLEARED")

/** The line under the player's own row in a leaderboard. */
@androidx.compose.runtime.Composable
fun LeaderboardSeparator() = ColorDivider(ColorPalette.Separator())

/** A full-width divider in [color]. */
@androidx.compose.runtime.Composable
fun ColorDivider(color: androidx.compose.ui.graphics.Color) = androidx.compose.material3.HorizontalDivider(color = color)
