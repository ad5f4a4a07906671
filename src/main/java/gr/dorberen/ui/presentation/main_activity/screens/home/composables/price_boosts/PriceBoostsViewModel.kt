/*
 * Keeps the price-boost screen in one state flow and drives it from UiState events. The language
 * code is copied into the state once at construction, and every fetch reads it back from there. A
 * fetch asks for up to 20 boosted events, maps and subscribes them through the event mapper, sorts
 * them for the home tab, and writes the list and loading state in a single state copy.
 * stopObserving unsubscribes the held events and cancels any pending fetch. The boosts field is
 * the state the two paths share.
 */
package gr.dorberen.ui.presentation.main_activity.screens.home.composables.price_boosts

import androidx.lifecycle.viewModelScope
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.ApiResult
import unnamed.BettingApi
import unnamed.EventMapper
import unnamed.EventUiModel
import unnamed.LanguageSettings
import unnamed.LoadingState
import unnamed.MenuRepository
import unnamed.NavTab
import unnamed.PriceBoostsUiState
import unnamed.RewardsBase
import unnamed.UiState
import unnamed.sortAllMatches

class PriceBoostsViewModel(
    private val baseEventUseCase: BettingApi,
    languageUseCase: LanguageSettings,
    private val azMenuModelManager: MenuRepository,
    private val eventSubscriber: EventMapper,
) : RewardsBase() {

    private var boosts = emptyList<EventUiModel>()
    private var loadJob: Job? = null

    private val mutableState = MutableStateFlow(PriceBoostsUiState())
    val state = mutableState.asStateFlow()

    init {
        setState(state.value.copy(language = languageUseCase.languageCode))
    }

    private fun stopObserving() {
        boosts = eventSubscriber.unsubscribeEvents(boosts)

        loadJob?.cancel()
        loadJob = null
    }

    private fun fetchData(lang: String) {
        loadJob?.cancel()
        // Cancelling before relaunching means only the latest fetch can write state.
        loadJob = viewModelScope.launch {
            when (
                val response = baseEventUseCase.getPriceBoosts(
                    maxEvents = 20,
                    lang = lang,
                )
            ) {
                is ApiResult.Success -> {
                    boosts = eventSubscriber.mapToUiAndSubscribe(
                        events = response.value.events,
                    )
                    // The sort runs on the full subscribed list, with no display filter.
                    val sorted = boosts.sortAllMatches(NavTab.HOME)
                    // No sorted items gives NoResults, otherwise Idle; for example, zero events
                    // from the API yields NoResults with an empty list.
                    val loadingState = if (sorted.isEmpty()) LoadingState.NoResults else LoadingState.Idle
                    // If mapping produced no events, an empty persistent list is stored instead of
                    // the sort result.
                    val boostItems = if (boosts.isNotEmpty()) sorted else persistentListOf()
                    setState(
                        state.value.copy(
                            loadingState = loadingState,
                            priceBoostsList = boostItems,
                        ),
                    )
                }

                is ApiResult.Failure -> {
                    // Failure clears the list and sets a fresh Error state in the same copy.
                    setState(
                        state.value.copy(
                            loadingState = LoadingState.Error(),
                            priceBoostsList = persistentListOf(),
                        ),
                    )
                }
            }
        }
    }

    private fun setState(newState: PriceBoostsUiState) {
        // Replaces the whole state; each caller builds the new value by copying state.value.
        mutableState.update { newState }
    }

    /**
     * Idle refetches in the stored language; Loading unsubscribes and cancels.
     */
    fun onEvent(event: UiState) {
        when (event) {
            is UiState.Idle -> fetchData(state.value.language)
            is UiState.Loading -> stopObserving()
        }
    }
}
