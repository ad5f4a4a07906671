/*
 * Loads outright markets for one competition, keeps the mapped events subscribed and hands new
 * CompetitionUiState snapshots back through updateState. fetchData sets a loading state and calls
 * clear(false) to release earlier subscriptions and cancel the running job. It then launches a
 * coroutine that fetches, maps, subscribes and builds models with initial expand flags. The
 * outrights list and job are shared between fetchData and clear, while the expand setters only
 * rewrite maps in the state passed in.
 */
package unnamed

import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.collections.immutable.toPersistentMap
import kotlinx.coroutines.Job
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class OutrightsController(
    private val baseEventUseCase: BettingApi,
    private val eventSubscriber: EventMapper
) {
    private var job: Job? = null

    /**
     * Events currently subscribed through eventSubscriber. Whether this list is empty decides if a
     * refetch shows Loading or stays Idle.
     */
    private var outrights: List<EventUiModel> = emptyList()

    /**
     * Clears all outright content and both expand maps along with the new loading state; used for
     * NoResults and Error.
     */
    private fun CompetitionUiState.applyLoadingState(loadingState: LoadingState): CompetitionUiState =
        copy(
            loadingState = loadingState,
            outrightsModels = persistentListOf(),
            outrightsEventExpandedStateMap = persistentMapOf(),
            outrightsMarketsExpandedStateMap = persistentMapOf()
        )

    fun fetchData(
        scope: CoroutineScope,
        competitionId: String,
        sportId: Int?,
        uiState: () -> CompetitionUiState,
        updateState: (CompetitionUiState) -> Unit
    ) {
        // Read before clear runs, so a refetch with cached events keeps showing old content as
        // Idle instead of Loading.
        val isSavedOutrightsEmpty = outrights.isEmpty()

        val loadingUiState = uiState().copy(
            loadingState = if (isSavedOutrightsEmpty) LoadingState.Loading else LoadingState.Idle
        )
        updateState(loadingUiState)

        clear(false)

        job = scope.launch {
            val language = loadingUiState.language
            val apiResponse = baseEventUseCase
                .getTournamentMarkets(listOf(competitionId), language)

            when (apiResponse) {
                is ApiResult.Success -> {
                    outrights = eventSubscriber.mapToUiAndSubscribe(
                        events = apiResponse.data.events
                    )

                    // uiState() is read again here because the state may have changed while the
                    // request was suspended.
                    if (outrights.isEmpty()) updateState(
                        uiState().applyLoadingState(LoadingState.NoResults)
                    )
                    else {
                        val outrightEvents = OutrightsMapper.toOutrightsModel(outrights, language, isSpecialBet = true).outrightsModels
                        val persistentOutrights = outrightEvents.toPersistentList()

                        updateState(
                            uiState().copy(
                                outrightsModels = persistentOutrights,
                                loadingState = LoadingState.Idle,
                                outrightsEventExpandedStateMap = persistentOutrights.associate { it.eventId to (it == persistentOutrights.lastOrNull()) }
                                    .toPersistentMap(),
                                outrightsMarketsExpandedStateMap = persistentOutrights.flatMap { event ->
                                    event.markets.map {
                                        // A market starts expanded only when its id equals the
                                        // last market id of the last event, so a market in another
                                        // event with that same id is expanded too.
                                        OutrightKeys.generateOutrightId(event.eventId, it.id) to (it.id == persistentOutrights.lastOrNull()?.markets?.lastOrNull()?.id)
                                    }
                                }.toMap().toPersistentMap()
                            )
                        )
                    }
                }

                else -> {
                    // Any result other than Success clears the content and reports an Error state.
                    updateState(uiState().applyLoadingState(LoadingState.Error()))
                }
            }
        }
    }

    fun clear(shouldClear: Boolean) {
        outrights = eventSubscriber.unsubscribeEvents(
            events = outrights,
            shouldClear = shouldClear
        )

        job?.cancel()
        job = null
    }

    fun setEventExpanded(
        eventId: String,
        uiState: CompetitionUiState,
        forceExpand: Boolean = false,
        updateState: (CompetitionUiState) -> Unit
    ) {
        // A missing entry counts as expanded, so the first toggle collapses it; forceExpand always
        // stores true.
        val isEventExpanded = uiState.outrightsEventExpandedStateMap[eventId] ?: true
        updateState(
            uiState.copy(outrightsEventExpandedStateMap = uiState.outrightsEventExpandedStateMap.toMutableMap()
                .apply {
                    this[eventId] = forceExpand || !isEventExpanded
                }.toPersistentMap())
        )
    }

    fun setMarketExpanded(
        eventId: String,
        marketId: String,
        uiState: CompetitionUiState,
        forceExpand: Boolean = false,
        updateState: (CompetitionUiState) -> Unit
    ) {
        val outrightId = OutrightKeys.generateOutrightId(eventId, marketId)
        // Follows the same toggle rule as events, keyed by the combined outright id.
        val isMarketExpanded = uiState.outrightsMarketsExpandedStateMap[outrightId] ?: true
        updateState(
            uiState.copy(
                outrightsMarketsExpandedStateMap = uiState.outrightsMarketsExpandedStateMap.toMutableMap()
                    .apply {
                        this[outrightId] = forceExpand || !isMarketExpanded
                    }.toPersistentMap()
            ))
    }
}
