/*
 * Fetches the active and the archived loyalty draws. It passes both lists to a section mapper,
 * along with the current UI state, the optional search query and the clear-search flag. Callers
 * start this through init and observe stateFlow.
 */
package gr.dorberen.store.ui.loyalty.draw.viewmodel

import kotlinx.coroutines.flow.MutableStateFlow
import unnamed.BaseViewModel
import unnamed.GetLoyaltyActiveDrawsUseCase
import unnamed.GetLoyaltyArchivedDrawsUseCase
import unnamed.LoyaltyDrawSectionsUiMapper
import unnamed.LoyaltyDrawsUiState
import unnamed.k
import unnamed.t0c

class LoyaltyDrawsViewModel(
    private val getLoyaltyActiveDrawsUseCase: GetLoyaltyActiveDrawsUseCase,
    private val getLoyaltyArchivedDrawsUseCase: GetLoyaltyArchivedDrawsUseCase,
    private val loyaltyDrawSectionsUiMapper: LoyaltyDrawSectionsUiMapper
) : BaseViewModel() {
    private val state: MutableStateFlow<LoyaltyDrawsUiState> = k(LoyaltyDrawsUiState())
    /**
     * stateFlow is assigned the same object as state, so collectors see whatever value state
     * holds.
     */
    val stateFlow: t0c<LoyaltyDrawsUiState> = state

    fun init(searchQuery: String?, clearSearch: Boolean) {
        launch {
            // The active draws are fetched first, and the archived draws only after this call
            // returns.
            val activeDraws = getLoyaltyActiveDrawsUseCase.invoke()
            val archivedDraws = getLoyaltyArchivedDrawsUseCase.invoke()
            // state.value is read after both fetches finish, so the mapper gets whatever state
            // holds at that point. searchQuery may be null.
            loyaltyDrawSectionsUiMapper.map(
                state.value,
                activeDraws,
                archivedDraws,
                searchQuery,
                clearSearch
            )
        }
    }
}
