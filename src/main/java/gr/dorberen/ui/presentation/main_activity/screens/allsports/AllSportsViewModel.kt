/*
 * Loads the sports list for an all-sports screen and exposes it as a read-only state flow. A
 * caller sends FetchState.FetchData to onEvent, which starts fetchData in a coroutine in
 * viewModelScope. fetchData asks the drill-down use case for sports and maps each node to a UI
 * item, taking its icon URL from the menu model manager. It then writes a whole new state whose
 * loading status comes from the result.
 */
package gr.dorberen.ui.presentation.main_activity.screens.allsports

import androidx.lifecycle.viewModelScope
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.AllSportUi
import unnamed.ApiResult
import unnamed.AllSportsUiState
import unnamed.AzMenuModelManager
import unnamed.DrillDownUseCaseNamed
import unnamed.FetchState
import unnamed.LoadingState
import unnamed.NodeEntry
import unnamed.ViewModelInstance

class AllSportsViewModel(
    private val drillDownNodesUseCase: DrillDownUseCaseNamed,
    private val azMenuModelManager: AzMenuModelManager
) : ViewModelInstance() {
    private val mutableState = MutableStateFlow(AllSportsUiState())
    val state = mutableState.asStateFlow()


    private fun fetchData() {
        viewModelScope.launch {
            // Every result other than Success, whatever its kind, leads to an error state and an
            // empty sports list.
            when (val resource = drillDownNodesUseCase.getAllSports("OPEN_EVENT")) {
                is ApiResult.Success -> {
                    val sports = resource.data.nodes.map { it.toSportItem() }.toPersistentList()
                    // A successful call with zero nodes gives NoResults and an empty list, while
                    // one or more nodes gives Idle.
                    updateState(
                        state.value.copy(
                            loadingState = if (sports.isEmpty()) LoadingState.NoResults else LoadingState.Idle,
                            sports = sports,
                        )
                    )
                }

                else -> {
                    updateState(
                        state.value.copy(
                            loadingState = LoadingState.Error(),
                            sports = persistentListOf(),
                        )
                    )
                }
            }
        }
    }

    fun onEvent(event: FetchState) {
        when (event) {
            is FetchState.FetchData -> {
                fetchData()
            }
        }
    }


    /**
     * Replaces the whole state instead of merging into it, so callers build the new value with
     * state.value.copy to keep the fields they do not change.
     */
    fun updateState(state: AllSportsUiState) {
        mutableState.update {
            state
        }
    }

    /**
     * When the manager has no image for refRecordId, iconUrl is an empty string, so AllSportUi
     * always gets a non-null value.
     */
    private fun NodeEntry.toSportItem(): AllSportUi {
        return AllSportUi(
            name = this.name,
            id = this.id,
            iconUrl = azMenuModelManager.getChipImageUrl(this.refRecordId) ?: "",
        )
    }
}
