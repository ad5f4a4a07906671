/*
 * Loads the loyalty history once, when the view model is created, and exposes the mapped summary
 * as a read-only state flow for the screen to collect.
 */
package gr.dorberen.store.ui.loyalty.history.viewmodel

import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.MutableStateFlow
import unnamed.BaseViewModel
import unnamed.GetLoyaltyHistoryUseCase
import unnamed.HistoryUiMapper
import unnamed.LoyaltyHistoryUiState

class LoyaltyHistoryViewModel(
    private val getLoyaltyHistoryUseCase: GetLoyaltyHistoryUseCase,
    private val loyaltyHistoryUiMapper: HistoryUiMapper,
) : BaseViewModel() {

    private val mutableState = MutableStateFlow(LoyaltyHistoryUiState())
    val uiState = mutableState.asStateFlow()

    init {
        launchWithProgress {
            val history = getLoyaltyHistoryUseCase()
            // The whole state is replaced in one assignment, so the default state set above stays
            // visible until loading finishes.
            mutableState.value = loyaltyHistoryUiMapper.summarize(history)
        }
    }
}
