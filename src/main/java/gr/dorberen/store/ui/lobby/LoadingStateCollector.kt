/*
 * Rebuilds the loyalty tier card each time loyalty progress is emitted. When the feature flag is
 * on, it maps the progress through the view model's mapper; otherwise it clears the card.
 */
package gr.dorberen.store.ui.lobby

import kotlinx.coroutines.flow.FlowCollector
import unnamed.LobbyLoyaltyUiState
import unnamed.LoyaltyProgress

internal class LoadingStateCollector(
    private val model: LobbyViewModel
) : FlowCollector<LoyaltyProgress> {
    override suspend fun emit(value: LoyaltyProgress) {
        updateLoadingState(value)
    }

    suspend fun updateLoadingState(progress: LoyaltyProgress) {
        // Update the loyalty tier card
        if (model.featureFlag.value == true) {
            val tierPath = listOf(0.25f)

            val tierCardUiState = model.loyaltyStateMapper.mapTierCard(
                progress,
                tierPath
            )
            (model.loyaltyUiState.value as LobbyLoyaltyUiState)
                .getLoyaltyTiersCard().value = tierCardUiState
        } else {
            (model.loyaltyUiState.value as LobbyLoyaltyUiState)
                .getLoyaltyTiersCard().value = null
        }
    }
}
