/*
 * Keeps Compose state for an active draw's details, starting from a default
 * ExperientialActiveDrawDetailsUiState, together with the mappers and use cases it is built with
 * and two navigation arguments read once from the SavedStateHandle at construction.
 */
package gr.dorberen.store.ui.experiential.draws.active.viewmodel

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import unnamed.BaseViewModel
import unnamed.ExperientialActiveDrawDetailsTimerUiMapper
import unnamed.ExperientialActiveDrawDetailsUiMapper
import unnamed.ExperientialActiveDrawDetailsUiState
import unnamed.GetDrawDetailsUseCase
import unnamed.PostLoyaltyDrawFreeParticipationUseCase

class ExperientialActiveDrawDetailsViewModel(
    private val experientialActiveDrawDetailsUiMapper: ExperientialActiveDrawDetailsUiMapper,
    private val experientialActiveDrawDetailsTimerUiMapper: ExperientialActiveDrawDetailsTimerUiMapper,
    private val getDrawDetailsUseCase: GetDrawDetailsUseCase,
    private val postLoyaltyDrawFreeParticipationUseCase: PostLoyaltyDrawFreeParticipationUseCase,
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {
    private val mutableState = mutableStateOf(ExperientialActiveDrawDetailsUiState())
    private val state: State<ExperientialActiveDrawDetailsUiState> = mutableState

    /**
     * If the "id" argument is absent, the id becomes an empty string rather than null.
     */
    private val drawId: String = savedStateHandle.get<String>("id") ?: ""
    /**
     * A missing "participate" argument counts as false.
     */
    private val shouldParticipate: Boolean = savedStateHandle.get<Boolean>("participate") ?: false
}
