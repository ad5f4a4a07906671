package unnamed

import androidx.compose.runtime.mutableStateOf

/**
 * Leaving the leaderboard [code]: the player's name on it and its title; [firstToggle] and [secondToggle] the two
 * confirmations the player gives, [isLoading] while it is asked.
 */
class LeaderboardUnsubscriptionScreenState(
    val code: String? = null,
    val username: String? = null,
    val title: String? = null,
) {
    val isLoading = mutableStateOf(false)
    val firstToggle = mutableStateOf(false)
    val secondToggle = mutableStateOf(false)
}

/** A popup with [message] (a string resource). */
data class UnsubscribePopup(val message: Int)

class LeaderboardUnsubscriptionUiMapper {
    fun map(event: LeaderboardData, leaderboardId: String?): LeaderboardUnsubscriptionScreenState =
        LeaderboardUnsubscriptionScreenState(code = leaderboardId, username = event.username, title = event.gameInfo?.title)
}
