/*
 * Builds the loyalty tiers screen state from loyalty progress and controls a one-time tutorial
 * tooltip. Every progress emission is mapped into tiers that replace the state's list, then the
 * stored tutorial flag is read and the tooltip is shown if it has not been seen. Closing the
 * tooltip hides it at once and saves the flag under the same key, so emissions after it is saved
 * no longer reopen it.
 */
package gr.dorberen.store.ui.loyalty.tiers.viewmodel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import unnamed.BaseViewModel
import unnamed.GetLoyaltyTutorialShownUseCase
import unnamed.LoyaltySetupBroadcast
import unnamed.LoyaltyTiersUiState
import unnamed.SetLoyaltyTutorialShownUseCase
import unnamed.TierBuilder
class LoyaltyTiersViewModel(
    private val loyaltySetupBroadcast: LoyaltySetupBroadcast,
    private val loyaltyTiersUiMapper: TierBuilder,
    private val getLoyaltyTutorialShownUseCase: GetLoyaltyTutorialShownUseCase,
    private val setLoyaltyTutorialShownUseCase: SetLoyaltyTutorialShownUseCase
) : BaseViewModel() {

    private val state = MutableStateFlow(
        LoyaltyTiersUiState(
            onCloseTooltip = {
                onCloseTooltip()
            }
        )
    )
    val stateFlow: StateFlow<LoyaltyTiersUiState> = state.asStateFlow()

    init {
        launch {
            loyaltySetupBroadcast.progress.collect { loyaltyProgressStore ->
                val tiers = loyaltyTiersUiMapper.buildTiers(loyaltyProgressStore)
                // Clearing and then adding keeps the same list instance the UI reads while fully
                // replacing its contents with the newest tiers.
                state.value.tiers.clear()
                state.value.tiers.addAll(tiers)
                determineTutorialAppearance()
            }
        }
    }

    private suspend fun determineTutorialAppearance() {
        val shown = getLoyaltyTutorialShownUseCase(PREFS_LOYALTY_TIERS_TUTORIAL)
        // This only ever sets visibility to true; hiding happens solely in onCloseTooltip.
        if (!shown) {
            state.value.tutorial.tooltipVisible.value = true
        }
    }

    private fun onCloseTooltip() {
        state.value.tutorial.tooltipVisible.value = false
        launch {
            setLoyaltyTutorialShownUseCase(PREFS_LOYALTY_TIERS_TUTORIAL)
        }
    }

    companion object {
        private const val PREFS_LOYALTY_TIERS_TUTORIAL = "PREFS_LOYALTY_TIERS_TUTORIAL"
    }
}
