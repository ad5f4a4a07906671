/*
 * Holds the UI state for the experiential draws lobby. init fetches the current draws and then the
 * archived draws one after the other inside launch, maps both with drawId and socialAccess, and
 * publishes the result. Until that finishes, observers see a default ExperientialDrawsUiState.
 * Each init call replaces the state when it completes.
 */
package gr.dorberen.store.ui.experiential.draws.lobby.viewModel

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import unnamed.BaseViewModel
import unnamed.ExperientialDrawSectionsUiMapper
import unnamed.ExperientialDrawsUiState
import unnamed.GetExperientialArchivedDrawsUseCase
import unnamed.GetExperientialDrawsUseCase

class ExperientialDrawsLobbyViewModel(
    private val getExperientialDrawsUseCase: GetExperientialDrawsUseCase,
    private val getExperientialArchivedDrawsUseCase: GetExperientialArchivedDrawsUseCase,
    private val experientialDrawSectionsUiMapper: ExperientialDrawSectionsUiMapper,
) : BaseViewModel() {

    /** Defaults */
    private val drawsState = mutableStateOf(ExperientialDrawsUiState())
    /**
     * Read-only view of drawsState, so only this ViewModel can write it.
     */
    val drawsFlow: State<ExperientialDrawsUiState> = drawsState

    /** Loaders */
    fun init(drawId: String, socialAccess: Boolean) {
        launch {
            val drawsBundle = getExperientialDrawsUseCase()
            val archivedDraws = getExperientialArchivedDrawsUseCase()
            // Written only after both fetches return, so observers never see a half-built result.
            drawsState.value = experientialDrawSectionsUiMapper.map(drawsBundle, archivedDraws, drawId, socialAccess)
        }
    }

}
