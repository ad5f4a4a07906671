/*
 * Loads tipster hot bets and joins them with live outcome data into a StateFlow for the UI.
 * handleEvent hands a FetchData loader to fetchData, which runs it in viewModelScope and requests
 * the outcomes. It then matches each hot bet to an event, market and outcome, and publishes the
 * list. Every update copies state.value, so fields set by earlier steps survive.
 */
package gr.dorberen.sportsbook.ui.hotbets

import androidx.lifecycle.viewModelScope
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber
import unnamed.ApiResult
import unnamed.BettingApi
import unnamed.EventMapper
import unnamed.HotBet
import unnamed.LanguageSettings
import unnamed.LoadingState
import unnamed.SnapshotState
import unnamed.SportModel
import unnamed.TipsterHotBetUiModel
import unnamed.UtilsBase

class TipsterHotBetsViewModel(
    private val languageUseCase: LanguageSettings,
    private val baseEventUseCase: BettingApi,
    private val baseEventSubscriber: EventMapper,
) : UtilsBase() {

    private val _state = MutableStateFlow(SnapshotState())
    val state: StateFlow<SnapshotState> = _state.asStateFlow()

    private fun fetchData(fetchHotBets: suspend () -> List<HotBet>) {
        viewModelScope.launch {
            // Loading shows only when no hot bets are held yet; a refresh keeps the previous
            // loadingState.
            setState(state.value.copy(
                loadingState = if (state.value.hotBets.isEmpty()) LoadingState.Loading else state.value.loadingState
            ))
            val hotBets = fetchHotBets.invoke()

            // An empty result ends with NoResults and leaves any earlier hotBets in state.
            if (hotBets.isEmpty()) {
                setState(state.value.copy(loadingState = LoadingState.NoResults))
                return@launch
            }

            val logger = Timber.tag("TipsterHotbetsViewModel")
            logger.i("Hot Bets size: ${hotBets.size}")

            // Keeps every outcome ref, with a null ref stored as an empty string.
            setState(state.value.copy(
                outcomeIds = hotBets.map { it.outcome.outcomeRef.orEmpty() }.toPersistentList(),
                // hotBets = state.value.hotBets.ifEmpty { SampleEventFactory.createSampleEvents() } (waits for
                // SampleEventFactory: listed, it builds another version's TipsterHotBetUiModel)
            ))

            val languageCode = languageUseCase.languageCode

            // Only the first 20 outcome refs are sent; e.g. for 25 hot bets, 20 are requested.
            when (val result = baseEventUseCase.getOutcomes(
                lang = languageCode,
                outcomeIds = hotBets.map { it.outcome.outcomeRef.orEmpty() }.take(20)
            )) {
                is ApiResult.Success -> {
                    val events = baseEventSubscriber.mapToUiAndSubscribe((result.data as SportModel).events)
                    // A hot bet needs an event with its eventRef whose markets hold its outcome
                    // ref; if the event, market or outcome is missing, it is dropped, so the list
                    // can be shorter.
                    val updatedHotBets = hotBets.mapNotNull { hotBet ->
                        val event = events.find {
                            it.id == hotBet.outcome.eventRef && it.markets.value.any {
                                it.outcomes.any { outcome -> outcome.id == hotBet.outcome.outcomeRef }
                            }
                        }
                        val market = event?.markets?.value?.find {
                            it.outcomes.any { outcome -> outcome.id == hotBet.outcome.outcomeRef }
                        }
                        val outcome = market?.outcomes?.find { it.id == hotBet.outcome.outcomeRef }

                        if (event != null && market != null && outcome != null) {
                            // Event name and region are joined by " | ", and any sortCode other
                            // than MTCH marks an outright.
                            TipsterHotBetUiModel(
                                sportId = event.sportId,
                                startTime = event.serverStartTime,
                                eventNameWithRegion = event.name + " | " + event.region,
                                tournamentName = event.tournamentName,
                                eventId = event.id,
                                playedNumber = hotBet.occurrences.toString(),
                                tournamentId = event.competitionDrilldownTagId,
                                isOutRight = event.sortCode != "MTCH",
                                startTimeIndication = event.startTimeIndication,
                                outcomeUiModel = outcome,
                                marketId = market.id,
                                marketName = market.name,
                                sportName = event.sportName
                            )
                        } else null
                    }.toPersistentList()
                    setState(state.value.copy(
                        loadingState = LoadingState.Idle,
                        hotBets = updatedHotBets
                    ))
                }
                is ApiResult.Failure -> {
                    // Failure shows NoResults but keeps the outcomeIds set above and any earlier
                    // hotBets.
                    setState(state.value.copy(loadingState = LoadingState.NoResults))

                }
            }
        }
    }

    private fun setState(state: SnapshotState) {
        _state.value = state
    }

    /**
     * Each FetchData starts its own coroutine, so quick repeated calls may overlap and interleave
     * their state writes.
     */
    fun handleEvent(event: HotBetsEvent) {
        when (event) {
            is HotBetsEvent.FetchData -> {
                fetchData(event.fetchHotBets)
            }
        }
    }
}
