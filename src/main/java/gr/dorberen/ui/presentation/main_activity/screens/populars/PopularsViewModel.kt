/*
 * Loads the popular tournaments for the current language and exposes them as a read-only state
 * flow. Each call to fetchPopularTournaments starts a coroutine in viewModelScope, which ends when
 * the view model is cleared. A success maps the data through withTournamentNames into a persistent
 * list and sets loading to Idle. An error clears the list and sets loading to Error. Every change
 * goes through updateState.
 */
package gr.dorberen.ui.presentation.main_activity.screens.populars

import androidx.lifecycle.viewModelScope
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber
import unnamed.ApiResult2
import unnamed.CmsUseCase
import unnamed.LanguageSettings
import unnamed.LoadingState
import unnamed.MenuRepository
import unnamed.PopularsUiState
import unnamed.RewardsBase

class PopularsViewModel(
    private val languageUseCase: LanguageSettings,
    private val cmsUseCase: CmsUseCase,
    val azMenuModelManager: MenuRepository,
) : RewardsBase() {

    /**
     * The only writable copy of the screen state; outside code sees it through state.
     */
    private val mutableState: MutableStateFlow<PopularsUiState> =
        MutableStateFlow(PopularsUiState())
    val state: StateFlow<PopularsUiState> = mutableState.asStateFlow()

    fun fetchPopularTournaments() {
        viewModelScope.launch {
            // The language is read when the coroutine runs, so each fetch uses the language
            // current at that moment.
            val languageCode = languageUseCase.languageCode
            val result = cmsUseCase.getPopulars(languageCode)
            when (result) {
                is ApiResult2.Success -> {
                    // The new state is a copy of state.value as it is at this point, with only
                    // populars and loadingState changed.
                    updateState(
                        state.value.copy(
                            populars = azMenuModelManager
                                .withTournamentNames(result.data)
                                .toPersistentList(),
                            loadingState = LoadingState.Idle
                        )
                    )
                    Timber.tag("PopularsViewModel").d("Populars fetched successfully!")
                }

                is ApiResult2.Error -> {
                    // An error also removes any populars loaded earlier instead of keeping them.
                    updateState(
                        state.value.copy(
                            populars = persistentListOf(),
                            loadingState = LoadingState.Error()
                        )
                    )
                }
            }
        }
    }

    /**
     * The update lambda ignores the current value, so the given state replaces the old one
     * entirely.
     */
    fun updateState(state: PopularsUiState) {
        mutableState.update { state }
    }
}
