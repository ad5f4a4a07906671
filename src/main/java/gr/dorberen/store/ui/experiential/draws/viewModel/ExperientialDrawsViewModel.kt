/*
 * Keeps Compose state for the experiential draws list, starting from a default
 * ExperientialDrawsUiState, and holds use cases for current and archived draws plus a mapper that
 * builds draw sections.
 */
package gr.dorberen.store.ui.experiential.draws.viewModel

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import unnamed.BaseViewModel
import unnamed.ExperientialDrawSectionsUiMapper
import unnamed.ExperientialDrawsUiState
import unnamed.GetExperientialArchivedDrawsUseCase
import unnamed.GetExperientialDrawsUseCase

class ExperientialDrawsViewModel(
    private val getExperientialDrawsUseCase: GetExperientialDrawsUseCase,
    private val getExperientialArchivedDrawsUseCase: GetExperientialArchivedDrawsUseCase,
    private val experientialDrawSectionsUiMapper: ExperientialDrawSectionsUiMapper,
) : BaseViewModel() {
    private val mutableState = mutableStateOf(ExperientialDrawsUiState())
    private val state: State<ExperientialDrawsUiState> = mutableState
}
