/*
 * Loads breadcrumb data for the competition dialog and exposes it as read-only UI state. onEvent
 * routes FetchData to fetchData. fetchData first marks the state Loading, then calls the
 * drill-down use case in a coroutine with a localized label and FilterType.ANY. On success it
 * stores the returned model with an Idle state; any other result sets an Error state and clears
 * the model.
 */
package gr.dorberen.ui.presentation.main_activity.screens.sport_page.competition_dialog

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

import timber.log.Timber
import unnamed.AppSettings
import unnamed.ApiResult
import unnamed.DrillDownUseCaseNamed
import unnamed.FilterType
import unnamed.LoadingState
import unnamed.R
import unnamed.BreadCrumbType
class CompetitionDialogScreenViewModel(
    private val drillDownNodesUseCase: DrillDownUseCaseNamed,
    private val resourceRepository: AppSettings
) : ViewModel() {

    /**
     * Only this class writes the mutable flow; the UI observes it through uiState.
     */
    private val state = MutableStateFlow(CompetitionDialogUiState())
    val uiState: StateFlow<CompetitionDialogUiState> = state.asStateFlow()

    fun onEvent(event: DialogEvent) {
        when (event) {
            is DialogEvent.FetchData -> {
                fetchData(event.tournamentId, event.regionId, event.type)
            }
        }
    }

    private fun fetchData(
        tournamentId: String,
        regionId: String,
        type: BreadCrumbType
    ) {
        // Loading is set before the coroutine starts, so the UI sees it at once.
        state.update { uiState.value.copy(loadingState = LoadingState.Loading) }
        // viewModelScope cancels the request when the ViewModel is cleared.
        viewModelScope.launch {

            when (val result = drillDownNodesUseCase.getDrillDownListBreadCrumb(
                tournamentId,
                regionId,
                type,resourceRepository.getString(R.string.drill_down_label),FilterType.ANY
            )) {
                is ApiResult.Success -> {
                    Timber.d("tournamentDialogBreadCrumbData fetched: ${result.data}")
                    state.update {
                        uiState.value.copy(
                            loadingState = LoadingState.Idle,
                            selectedModel = result.data
                        )
                    }
                }
                else -> {
                    // Every non-Success result lands here, and selectedModel is set to null so no
                    // earlier breadcrumb stays visible beside the error.
                    state.update {
                        uiState.value.copy(
                            loadingState = LoadingState.Error(),
                            selectedModel = null
                        )
                    }
                }
            }

        }
    }
}
