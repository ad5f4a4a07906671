/*
 * Holds display data for one tipster leaderboard reward, compared by value.
 */
package unnamed

import androidx.compose.ui.graphics.Color

data class TipsterLeaderboardsRewardUiItem(
    val id: String,
    val textRes: Int,
    val color: Color,
    val title: String,
    val description: String,
    val banner: String,
    val date: String
)
