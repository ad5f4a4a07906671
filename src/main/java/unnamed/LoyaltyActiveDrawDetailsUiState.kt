/*
 * Holds what one active loyalty draw details screen shows, with defaults that form an empty state
 * until real data is copied in.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * copy() shares the showSuccessParticipation holder, so toggling it through a copy also changes
 * the original.
 */
data class LoyaltyActiveDrawDetailsUiState(
    val id: String = "",
    val title: String = "",
    val primaryImageUrl: String = "",
    val buttonState: LoyaltyActiveDrawButtonState = LoyaltyActiveDrawButtonState(),
    val rewards: List<DrawRewardUiItem?> = emptyList(),
    val games: List<String> = emptyList(),
    val expirationDate: String = "",
    val drawEnd: Long = 0L,
    val timeRemaining: DrawTimer = DrawTimer(),
    val participationState: LoyaltyActiveDrawParticipationState = LoyaltyActiveDrawParticipationState(),
    val howToPlayText: String = "",
    val description: String = "",
    val termsUrl: String = "",
    val showSuccessParticipation: MutableState<Boolean> = mutableStateOf(false),
    val tier: LoyaltyTier? = null,
    val showGames: Boolean = false
)
