package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** The leaderboard dashboard: its title, whether the player is on it, and its tabs (one selected). */
data class LeaderboardDashboardUiState(
    val title: String?,
    val registrationState: LeaderboardRegistrationState,
    val tabs: List<LeaderboardDashboardTab>,
)

/** A tab of the dashboard: [key] the page it shows, [title] its label. */
data class LeaderboardDashboardTab(val key: String, val title: Int, val isSelected: MutableState<Boolean>)

/** The dashboard's state: the homepage tab, and the ranking's for a player on the leaderboard; the first selected. */
class LeaderboardDashboardUiMapper {
    fun map(registrationState: LeaderboardRegistrationState, data: LeaderboardData): LeaderboardDashboardUiState {
        val keys = if (registrationState == LeaderboardRegistrationState.SUBSCRIBED) listOf(HOMEPAGE, WINNERS) else listOf(HOMEPAGE)
        return LeaderboardDashboardUiState(
            title = data.gameInfo?.title,
            registrationState = registrationState,
            tabs = keys.mapIndexed { i, key ->
                LeaderboardDashboardTab(key, if (key == HOMEPAGE) R.string.leaderboardTabHomepage else R.string.leaderboardTabWinners, mutableStateOf(i == 0))
            },
        )
    }

    companion object {
        const val HOMEPAGE = "homepage"
        const val WINNERS = "winners"
    }
}
