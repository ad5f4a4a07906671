/*
 * Keeps Compose state for an inactive draw's details, starting from a default
 * ExperientialInactiveDrawDetailsUiState, alongside a mapper and use cases for draw details and
 * draw winners.
 */
package gr.dorberen.store.ui.experiential.draws.inactive.viewmodel

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import unnamed.BaseViewModel
import unnamed.ExperientialInactiveDrawDetailsUiState
import unnamed.GetDrawDetailsUseCase
import unnamed.GetLoyaltyDrawWinnersUseCase
import unnamed.LoyaltyInactiveDrawDetailsUiMapper

class ExperientialInactiveDrawDetailsViewModel(
    private val loyaltyInactiveDrawDetailsUiMapper: LoyaltyInactiveDrawDetailsUiMapper,
    private val getDrawDetailsUseCase: GetDrawDetailsUseCase,
    private val getLoyaltyDrawWinnersUseCase: GetLoyaltyDrawWinnersUseCase,
) : BaseViewModel() {
    private val mutableState = mutableStateOf(ExperientialInactiveDrawDetailsUiState())
    /**
     * Only a read-only State view is exposed, so writes can happen only through mutableState
     * inside this class.
     */
    private val state: State<ExperientialInactiveDrawDetailsUiState> = mutableState
}
