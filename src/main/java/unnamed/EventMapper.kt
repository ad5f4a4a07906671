package unnamed

interface EventMapper {
    val updates: MF4<EventChange>

    /**
     * By default events are subscribed, tournament names shown, new markets ignored, and both
     * market lists empty.
     */
    fun mapToUiAndSubscribe(
        events: List<DomainEventModel>,
        alwaysShowTournamentName: Boolean = true,
        doSubscribe: Boolean = true,
        ignoreNewMarkets: Boolean = true,
        marketsIncludedList: List<String> = emptyList(),
        marketsExcludedList: List<String> = emptyList()
    ): List<EventUiModel>

    fun unsubscribeEvents(
        events: List<EventUiModel>,
        shouldClear: Boolean = true,
    ): List<EventUiModel>
}
