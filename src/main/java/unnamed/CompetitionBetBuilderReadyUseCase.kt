/*
 * Loads one competition's bet-builder events into the screen state and keeps the mapped events
 * subscribed between calls. fetchData first shows a loading or idle state and cancels any earlier
 * fetch through clear. It then starts a coroutine that queries the API, maps and subscribes the
 * results, and writes NoResults, grouped sections or Error back through updateState. The events
 * field links both methods: clear hands it to the mapper to unsubscribe, and whether it is empty
 * decides if a spinner is shown.
 */
package unnamed

import java.util.Date
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CompetitionBetBuilderReadyUseCase(
    private val baseEventUseCase: BettingApi,
    private val eventSubscriber: EventMapper,
) : CompetitionEventsUseCase {

    /**
     * Only the latest fetch coroutine is kept, so a new fetch or clear cancels the one before it.
     */
    private var fetchJob: Job? = null
    private var events: List<EventUiModel> = emptyList()

    override fun clear(shouldClear: Boolean) {
        events = eventSubscriber.unsubscribeEvents(events, shouldClear)
        fetchJob?.cancel()
        fetchJob = null
    }

    override fun fetchData(
        scope: CoroutineScope,
        competitionId: String,
        sportId: Int?,
        uiState: () -> StateWithLoader,
        updateState: (StateWithLoader) -> Unit,
    ) {
        // This is checked before clear() runs, so a refresh over earlier results stays Idle
        // instead of flashing Loading.
        val isLoading = events.isEmpty()
        val initState = uiState.invoke()
            .copy(loadingState = if (isLoading) LoadingState.Loading else LoadingState.Idle)
        updateState(initState)
        clear()
        fetchJob = scope.launch {
            val language = initState.language
            // The same clickOn list goes to both the API call and the mapper, so they receive one
            // value.
            val clickOn = listOf("BLDR_FAST_TRACK")
            val eventPagedResult = baseEventUseCase.getCompetitionEventsMatches(
                iscCompetitionIds = listOf(competitionId),
                pageHandle = null,
                clickOn = clickOn,
                iscSportIds = SportMarkets.csCode,
                language = language,
                returnLiveEvents = true
            )
            if (eventPagedResult is ApiResult.Success) {
                events = eventSubscriber.mapToUiAndSubscribe(
                    eventPagedResult.data.events,
                    isSortByAllMatches = false,
                    clickOn = clickOn,
                    iscSportIds = listOf(SportMarkets.csCode),
                )
                if (events.isEmpty()) {
                    // uiState is read again here rather than reusing initState, so state changes
                    // made while the request ran are kept.
                    updateState(uiState.invoke().updateLoadingState(LoadingState.NoResults))
                } else {
                    val grouped = CompetitionHelper.buildSections(
                        data = events,
                        title = { res -> describeCompetition(language, res) }
                    )
                    updateState(
                        uiState.invoke().copy(
                            loadingState = LoadingState.Idle,
                            tradeBuilderUiModels = grouped
                        )
                    )
                }
            } else {
                updateState(uiState.invoke().updateLoadingState(LoadingState.Error()))
            }
        }
    }

    /**
     * tradeBuilderUiModels is emptied along with the new loading state, so NoResults and Error
     * never show sections from an earlier fetch.
     */
    private fun StateWithLoader.updateLoadingState(loadingState: LoadingState): StateWithLoader {
        return copy(loadingState = loadingState, tradeBuilderUiModels = persistentListOf())
    }

    private fun describeCompetition(language: String?, event: EventUiModel): String? {
        return if (event.sortCode == "MTCH") {
            val home = event.homeTeam?.name.orEmpty()
            val away = event.awayTeam?.name.orEmpty()
            // Date takes startTimeStamp as milliseconds since the epoch. With no timestamp the
            // suffix is empty, so home "A" and away "B" give "A - B " with a trailing space;
            // otherwise they give "A - B (formatted date)".
            val suffix = event.startTimeStamp?.let {
                DateResults.formatDate(
                    Date(it.toLong()),
                    DateFormatPattern.DATE_FORMAT_DAY_MONTH_HOUR_MIN_2,
                    language
                )
            }
                ?.let { "($it)" }.orEmpty()
            "$home - $away $suffix"
        } else {
            // Any event whose sortCode is not "MTCH" uses its own name, which may be null.
            event.name
        }
    }
}
