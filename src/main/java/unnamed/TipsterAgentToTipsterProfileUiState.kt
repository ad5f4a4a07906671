package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * UI state holder for the tipster profile.
 */

data class TipsterAgentToTipsterProfileUiState(
    val nickname: MutableState<String> = mutableStateOf("-"),
    val rank: MutableState<String> = mutableStateOf("-"),
    val points: MutableState<String> = mutableStateOf(formatAmount(0.0)),
    val avatar: MutableState<String?> = mutableStateOf(null),
    val favoriteTeam: MutableState<String> = mutableStateOf(""),
    val followers: MutableState<String> = mutableStateOf("0"),
    val following: MutableState<String> = mutableStateOf("0"),
    val bets: MutableState<String> = mutableStateOf("0"),
    val currentNumberOfSlips: MutableState<String?> = mutableStateOf(null),
    val performanceIndexMonthly: MutableState<String> = mutableStateOf(formatPercent(0.0)),
    val performanceIndexAllTime: MutableState<String> = mutableStateOf(formatPercent(0.0)),
    val winnabilityRateMonthly: MutableState<String> = mutableStateOf(formatPercent(0.0)),
    val winnabilityRateAllTime: MutableState<String> = mutableStateOf(formatPercent(0.0)),
    val onFollowersClicked: MutableState<String?> = mutableStateOf(null),
    val onFollowingClicked: MutableState<String?> = mutableStateOf(null),
    val rating: MutableState<TipsterRatingUiItem> = mutableStateOf(TipsterRatingUiItem()),
)
