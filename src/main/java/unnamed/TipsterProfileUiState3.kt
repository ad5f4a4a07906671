/*
 * Profile screen state: fixed identity flags plus Compose states for the modal sheet and three
 * vote items, and a flow for refresh requests.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * copy() shares the same state and flow objects, so changes through one copy show in all;
 * refreshProfile has no replay, so emissions without a collector are lost.
 */
data class TipsterProfileUiState(
    val id: String,
    val isAgent: Boolean,
    val isStoreProfile: Boolean,
    val isOwnProfile: Boolean,
    val toolbarTitleRes: Int,
    val openModalSheet: MutableState<Boolean?> = mutableStateOf(null),
    val refreshProfile: MutableSharedFlow<Unit> = MutableSharedFlow(),
    val modalDisplayedVote: MutableState<TipsterRateUiItem> = mutableStateOf(TipsterRateUiItem()),
    val selectedTipsterVote: MutableState<TipsterRateUiItem> = mutableStateOf(TipsterRateUiItem()),
    val tipsterToTipsterVote: MutableState<TipsterRateUiItem> = mutableStateOf(TipsterRateUiItem())
)
