/*
 * Loads popular bets from the betting API, with at most 10 outcomes each, in the current language
 * code. It maps them to UI models that the event mapper also subscribes, then publishes the
 * displayed ones as match items with a loading state. Each getPopularBets call cancels the earlier
 * load, so only the newest response reaches the flows. The bets field is the state shared with
 * cancelLoading: each success replaces it, and cancelLoading replaces it with what
 * unsubscribeEvents returns before dropping the job.
 */
package gr.dorberen.ui.presentation.main_activity.screens.home.composables.popular_bets

import androidx.lifecycle.viewModelScope
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import unnamed.ApiResult
import unnamed.BettingApi
import unnamed.EventMapper
import unnamed.EventUiModel
import unnamed.LanguageSettings
import unnamed.ListSlice
import unnamed.LoadingState
import unnamed.MatchItem
import unnamed.MatchListMapper
import unnamed.RewardsBase

class PopularBetsViewModel(
    private val languageUseCase: LanguageSettings,
    private val baseEventUseCase: BettingApi,
    private val eventSubscriber: EventMapper,
) : RewardsBase() {

    /**
     * Holds every mapped event, hidden ones included, so cancelLoading can unsubscribe all of
     * them.
     */
    private var bets = emptyList<EventUiModel>()
    private var loadJob: Job? = null

    private val popularBetsFlow = MutableStateFlow<ListSlice<MatchItem>>(persistentListOf())
    val popularBets = popularBetsFlow.asStateFlow()

    private val uiStateFlow = MutableStateFlow<LoadingState>(LoadingState.Loading)
    val uiState = uiStateFlow.asStateFlow()

    fun getPopularBets() {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            when (
                val response =
                    baseEventUseCase.getPopularBets(
                        lang = languageUseCase.languageCode,
                        outcomesLimit = 10,
                    )
            ) {
                is ApiResult.Success -> {
                    bets = eventSubscriber.mapToUiAndSubscribe(
                        events = response.value.events,
                    )
                    // Only events whose displayed value is true right now are published, yet Idle
                    // is emitted even when none pass the filter.
                    val filteredBets = bets.filter { it.displayed.value }

                    popularBetsFlow.emit(MatchListMapper.mapToMatchItems(filteredBets).toPersistentList())
                    uiStateFlow.emit(LoadingState.Idle)
                }

                is ApiResult.Failure -> {
                    // On failure the popular bets flow keeps whatever list it last held; only the
                    // state changes.
                    uiStateFlow.emit(LoadingState.NoResults)
                }
            }
        }
    }

    fun cancelLoading() {
        bets = eventSubscriber.unsubscribeEvents(bets)

        loadJob?.cancel()
        loadJob = null
    }
}
