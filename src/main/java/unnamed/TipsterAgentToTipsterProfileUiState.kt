package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * UI state holder for the tipster profile.
 */

data class TipsterAgentToTipsterProfileUiState(
    val nickname: MutableState<String> = mutableStateOf("-"),
    val rank: MutableState<String> = mutableStateOf("-"),
    val points: MutableState<String> = mutableStateOf(0.0.formatAmount()),
    val avatar: MutableState<String?> = mutableStateOf(null),
    val favoriteTeam: MutableState<String> = mutableStateOf(""),
    val followers: MutableState<String> = mutableStateOf("0"),
    val following: MutableState<String> = mutableStateOf("0"),
    val bets: MutableState<String> = mutableStateOf("0"),
    val currentNumberOfSlips: MutableState<String?> = mutableStateOf(null),
    val performanceIndexMonthly: MutableState<String> = mutableStateOf(0.0.formatPercent()),
    val performanceIndexAllTime: MutableState<String> = mutableStateOf(0.0.formatPercent()),
    val winnabilityRateMonthly: MutableState<String> = mutableStateOf(0.0.formatPercent()),
    val winnabilityRateAllTime: MutableState<String> = mutableStateOf(0.0.formatPercent()),
    val onFollowersClicked: MutableState<String?> = mutableStateOf(null),
    val onFollowingClicked: MutableState<String?> = mutableStateOf(null),
    val rating: MutableState<TipsterRatingUiItem> = mutableStateOf(TipsterRatingUiItem()),
)
