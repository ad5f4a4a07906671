/*
 * Score card content that renders nothing. render accepts all the leaderboard callbacks but never
 * calls any of them, so this state shows no UI at all.
 */
package unnamed

import androidx.compose.runtime.Composable

class TipsterNoLeaderboardUiItem : ScoreCardContent {

    @Composable
    override fun render(
        onTipsterClicked: (String) -> Unit,
        onPreviousLeaderboardsClicked: () -> Unit,
        onNextLeaderboardsClicked: () -> Unit,
        onEligibleClicked: () -> Unit,
        onPaginateScroll: (LeaderboardCategory) -> Unit,
        onTipsterFollowClicked: (tipsterId: String) -> Unit
    ) {
        // Intentionally left blank for "no leaderboard" state.
    }
}
