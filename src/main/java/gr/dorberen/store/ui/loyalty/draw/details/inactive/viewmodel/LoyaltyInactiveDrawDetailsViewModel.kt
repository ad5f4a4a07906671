/*
 * Loads one draw's details and its winners for a given draw id, then publishes the mapped pair as
 * the screen's UI state. The caller supplies the id through init, and observers read the result
 * from stateFlow.
 */
package gr.dorberen.store.ui.loyalty.draw.details.inactive.viewmodel

import kotlinx.coroutines.flow.MutableStateFlow
import unnamed.BaseViewModel
import unnamed.GetDrawDetailsUseCase
import unnamed.GetLoyaltyDrawWinnersUseCase
import unnamed.LoyaltyInactiveDrawDetailsUiMapper
import unnamed.LoyaltyInactiveDrawDetailsUiState
import unnamed.k
import unnamed.t0c

class LoyaltyInactiveDrawDetailsViewModel(
    val loyaltyInactiveDrawDetailsUiMapper: LoyaltyInactiveDrawDetailsUiMapper,
    val getDrawDetailsUseCase: GetDrawDetailsUseCase,
    val getLoyaltyDrawWinnersUseCase: GetLoyaltyDrawWinnersUseCase
) : BaseViewModel() {
    private val state: MutableStateFlow<LoyaltyInactiveDrawDetailsUiState> = k(LoyaltyInactiveDrawDetailsUiState())
    /**
     * stateFlow is assigned the same object as state, so every value written to state is what
     * collectors of stateFlow see.
     */
    val stateFlow: t0c<LoyaltyInactiveDrawDetailsUiState> = state

    fun init(drawId: String) {
        launch {
            // Inside the launched block the two use cases run in order, so winners are requested
            // only after the details call returns.
            val inactiveDrawDetails = getDrawDetailsUseCase.invoke(drawId)
            val winners = getLoyaltyDrawWinnersUseCase.invoke(drawId)
            // The mapper's result replaces the whole state value rather than merging into it.
            state.value = loyaltyInactiveDrawDetailsUiMapper.map(inactiveDrawDetails, winners)
        }
    }
}
