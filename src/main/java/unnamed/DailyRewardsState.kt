package unnamed

/** Whether the lobby offers the daily reward. */
sealed class DailyRewardsState {
    object Enabled : DailyRewardsState()
    object Disabled : DailyRewardsState()
}
