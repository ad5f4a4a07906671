/*
 * Carries one leaderboard row for display. Points and rank arrive as preformatted strings, avatar
 * may be null, and ratingUiItem is a MutableState, so the rating can change without replacing the
 * row.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier

data class TipsterLeaderboardsLeaderboardRankUiItem(
    val loyaltyId: String,
    val nickname: String,
    val points: String,
    val rank: String,
    val avatar: String?,
    val isEligible: Boolean = false,
    val hasFollowButton: Boolean = false,
    val colorsModifier: Modifier = Modifier,
    val followButtonUiItem: TipsterFollowButtonUiItem = TipsterFollowButtonUiItem(),
    val ratingUiItem: MutableState<TipsterRatingUiItem> = mutableStateOf(TipsterRatingUiItem()),
)
