/*
 * Groups the display values of a loyalty screen. Three fields are MutableState and can be updated
 * in place, without copying the instance.
 */
package unnamed

import androidx.compose.runtime.MutableState

data class LoyaltyCoreUiState(
    val eurosFormat: String,
    val canCreateVoucher: MutableState<Boolean>,
    val coins: String,
    val rankItem: LoyaltyCoreRankUiItem,
    val progress: LoyaltyCoreProgressUiItem,
    val streak: List<WeekStatus>,
    val text: MutableState<StringBuilderUiModel?>,
    val unsettledText: MutableState<StringBuilderUiModel?>,
    val vipEndDate: String?,
    val rewards: List<RewardItem>
)
