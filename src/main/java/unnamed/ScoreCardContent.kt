/*
 * Contract for a composable that draws a score card and reports tipster, follow, leaderboard
 * navigation, eligibility and category pagination actions through callbacks.
 */
package unnamed

import androidx.compose.runtime.Composable

interface ScoreCardContent {
    @Composable
    fun render(
        onTipsterClicked: (String) -> Unit,
        onPreviousLeaderboardsClicked: () -> Unit,
        onNextLeaderboardsClicked: () -> Unit,
        onEligibleClicked: () -> Unit,
        onPaginateScroll: (LeaderboardCategory) -> Unit,
        onTipsterFollowClicked: (String) -> Unit
    )

}
