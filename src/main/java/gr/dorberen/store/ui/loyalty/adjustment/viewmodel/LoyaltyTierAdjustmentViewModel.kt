/*
 * Shows a stored loyalty tier adjustment once. When created, the view model reads the adjustment
 * from the holder and maps it, with the current loyalty progress, into the state the screen
 * observes. It then clears the adjustment from the holder.
 */
package gr.dorberen.store.ui.loyalty.adjustment.viewmodel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import unnamed.BaseViewModel
import unnamed.AdjustmentHolder
import unnamed.LoyaltySetupBroadcast
import unnamed.LoyaltyTierAdjustmentUiMapper
import unnamed.LoyaltyTierAdjustmentUiState

class LoyaltyTierAdjustmentViewModel(
    private val loyaltySetupBroadcast: LoyaltySetupBroadcast,
    private val loyaltyTierAdjustmentHandler: AdjustmentHolder,
    private val loyaltyTierAdjustmentUiMapper: LoyaltyTierAdjustmentUiMapper,
) : BaseViewModel() {

    private val uiState = MutableStateFlow(LoyaltyTierAdjustmentUiState())

    val state: StateFlow<LoyaltyTierAdjustmentUiState> = uiState.asStateFlow()

    init {
        launch {
            // If the holder returns null, the state keeps its default value and nothing is
            // cleared.
            loyaltyTierAdjustmentHandler.getAdjustment()?.let { adjustment ->
                val currentLoyaltyProgress = loyaltySetupBroadcast.progress.value
                uiState.value = loyaltyTierAdjustmentUiMapper.map(adjustment, currentLoyaltyProgress)
                // Clearing happens only after the state has been set, so the mapped adjustment is
                // already published when the holder is emptied.
                loyaltyTierAdjustmentHandler.clearAdjustment()
            }
        }
    }
}
