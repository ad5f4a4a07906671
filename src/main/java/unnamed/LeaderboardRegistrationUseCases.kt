package unnamed

/** Whether the player is on the leaderboard. */
enum class LeaderboardRegistrationState {
    SUBSCRIBED,
    NOT_SUBSCRIBED,
}

/** The player is on the leaderboard once it holds a name for the player. */
class DeriveLeaderboardRegistrationStateUseCase {
    fun execute(data: LeaderboardData): LeaderboardRegistrationState =
        if (data.username.isNullOrEmpty()) LeaderboardRegistrationState.NOT_SUBSCRIBED else LeaderboardRegistrationState.SUBSCRIBED
}

/** Empties the leaderboard's data when its screens are left. */
class ClearLeaderboardDataUseCase(private val broadcast: LeaderboardBroadcast) {
    fun execute() = broadcast.clear()
}
