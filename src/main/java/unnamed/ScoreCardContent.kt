package unnamed

import androidx.compose.runtime.Composable

/**
 * Implementations draw the score card and pass each user action to the matching callback.
 */
interface ScoreCardContent {
    @Composable
    fun render(
        onSearchChanged: (String) -> Unit,
        onRetryClick: () -> Unit,
        onCloseClick: () -> Unit,
        onBackClick: () -> Unit,
        onCategorySelected: (LeaderboardCategory) -> Unit,
        onScoreChanged: (String) -> Unit
    )

}
