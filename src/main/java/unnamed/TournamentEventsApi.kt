package unnamed

/**
 * API for sports events, markets and outcomes.
 */
interface TournamentEventsApi {
    /**
     * Get tournament markets.
     *
     * @param tournamentIds the list of tournament IDs.
     * @param marketLimit the maximum number of markets to return.
     * @param marketsIncludedList the list of markets to include.
     * @param marketsExcludedList the markets to exclude.
     * @param lang the language.
     * @param excludeEventsWithNoMarkets filter out events with no markets.
     * @return ApiResult with SportModel on success, or error.
     */
    suspend fun getTournamentMarkets(
        tournamentIds: List<String>,
        marketLimit: Int?,
        marketsIncludedList: List<String>,
        marketsExcludedList: String,
        lang: String,
        excludeEventsWithNoMarkets: Boolean,
    ): ApiResult<SportModel>

    /**
     * Fetches information for the tournaments in tournamentIds, localised by lang, wrapped in
     * ApiResult. Unlike getTournamentMarkets it takes no market limit, include or exclude lists,
     * or empty-market filter, so use that call when markets are needed. Here tournamentIds comes
     * first and lang second, the same order as getTournamentMarkets and getTournamentEvents.
     */
    suspend fun getTournamentsInfo(
        tournamentIds: List<String>,
        lang: String,
    ): ApiResult<SportModel>

    /**
     * Get sports list.
     *
     * @return ApiResult with List<ChipModel> containing sports on success, or error.
     */
    suspend fun getSportsList(): ApiResult<List<ChipModel>>

    /**
     * Get outcomes by IDs.
     *
     * @param lang the language.
     * @param outcomeIds the list of outcome IDs.
     * @return ApiResult with SportModel containing outcomes on success, or error.
     */
    suspend fun getOutcomesByIds(
        lang: String,
        outcomeIds: List<String>,
    ): ApiResult<SportModel>

    /**
     * Get events by IDs.
     *
     * @param eventIds the list of event IDs.
     * @param lang the language.
     * @return ApiResult with SportModel containing events on success, or error.
     */
    suspend fun getEventsByIds(
        eventIds: List<String>,
        lang: String,
    ): ApiResult<SportModel>

    /**
     * Get outcomes by tag.
     *
     * @param lang the language.
     * @param tagId the tag to filter by.
     * @param outcomesLimit the maximum number of outcomes to return.
     * @return ApiResult with SportModel containing outcomes on success, or error.
     */
    suspend fun getTagOutcomes(
        lang: String,
        tagId: String,
        outcomesLimit: Int,
    ): ApiResult<SportModel>

    /**
     * Get sports events.
     *
     * @param sportIds the list of sport IDs.
     * @param lang the language.
     * @param marketLimit the maximum number of markets to return.
     * @param eventsLimit the maximum number of events to return.
     * @param marketsIncludedList the list of markets to include.
     * @param marketsExcludedList the markets to exclude.
     * @param includePrimaryMarketsOnly include primary markets only.
     * @return ApiResult with SportModel containing sports events on success, or error.
     */
    suspend fun getSportsEvents(
        sportIds: List<String>,
        lang: String,
        marketLimit: Int?,
        eventsLimit: Int?,
        marketsIncludedList: List<String>,
        marketsExcludedList: String,
        includePrimaryMarketsOnly: Boolean?,
    ): ApiResult<SportModel>

    /**
     * Fetches the events listed in eventIds under the single tag tagId, localised by lang. Unlike
     * getTagsEvents it takes one tag and explicit event IDs, with no events limit, market list or
     * ordering. lang is first and tagId second, both String, as in getTagOutcomes but unlike
     * getEventsByIds where lang comes last. Calls that swap them positionally still compile, so
     * prefer named arguments.
     */
    suspend fun getTagEventsByIds(
        lang: String,
        tagId: String,
        eventIds: List<String>,
    ): ApiResult<SportModel>

    /**
     * Get sport competitions.
     *
     * @param sportId the sport ID.
     * @param lang the language.
     * @return ApiResult with SportModel containing competitions on success, or error.
     */
    suspend fun getSportCompetitions(
        sportId: String,
        lang: String,
    ): ApiResult<SportModel>

    /**
     * Get single event.
     *
     * @param eventId the event ID.
     * @param lang the language.
     * @return ApiResult with SportModel containing the event on success, or error.
     */
    suspend fun getEvent(
        eventId: String,
        lang: String?,
    ): ApiResult<SportModel>

    /**
     * Get event markets.
     *
     * @param eventId the event ID.
     * @param lang the language.
     * @param marketIds the market IDs to filter by.
     * @return ApiResult with SportModel containing event markets on success, or error.
     */
    suspend fun getEventMarkets(
        eventId: String,
        lang: String?,
        marketIds: List<String>?,
    ): ApiResult<SportModel>

    /**
     * Get drilldown tag events.
     *
     * @param drilldownTagIds the drilldown tag IDs.
     * @param eventIds the list of event IDs.
     * @param sortsIncluded the event sorts to include.
     * @param maxEvents the maximum number of events to return.
     * @param lang the language.
     * @return ApiResult with SportModel containing drilldown tag events on success, or error.
     */
    suspend fun getDrilldownEvents(
        drilldownTagIds: List<String>,
        eventIds: List<String>?,
        sortsIncluded: List<String>?,
        maxEvents: Int?,
        lang: String?,
    ): ApiResult<SportModel>

    /**
     * Get events summary.
     *
     * @param eventIds the list of event IDs.
     * @param lang the language.
     * @return ApiResult with SportModel containing events summary on success, or error.
     */
    suspend fun getEventsSummary(
        eventIds: List<String>,
        lang: String?,
    ): ApiResult<SportModel>

    /**
     * Get tags events.
     *
     * @param tagIds the list of tag IDs.
     * @param lang the language.
     * @param eventsLimit the maximum number of events to return.
     * @param marketsIncludedList the list of markets to include.
     * @param orderEventsBy the ordering of the events.
     * @return ApiResult with SportModel containing tags events on success, or error.
     */
    suspend fun getTagsEvents(
        tagIds: List<String>,
        lang: String,
        eventsLimit: Int,
        marketsIncludedList: List<String>,
        orderEventsBy: List<String>,
    ): ApiResult<SportModel>

    /**
     * Get virtual events.
     *
     * @param lang the language.
     * @param sortsIncluded filter by event sorts.
     * @param startTimeRange filter by start time range.
     * @param drillDownTagIds the drilldown tag IDs.
     * @param orderEventsBy the ordering of the events.
     * @param includeMarkets include markets.
     * @param includeRaceDetails include race details.
     * @return ApiResult with SportModel containing virtual events on success, or error.
     */
    suspend fun getVirtualEvents(
        lang: String,
        sortsIncluded: String? = null,
        startTimeRange: String,
        drillDownTagIds: List<String>? = null,
        orderEventsBy: List<String>? = null,
        includeMarkets: Boolean? = null,
        includeRaceDetails: Boolean? = null,
    ): ApiResult<SportModel>

    /**
     * Get sport events by start time.
     *
     * @param sportId the sport ID.
     * @param lang the language.
     * @param marketLimit the maximum number of markets to return.
     * @param eventsLimit the maximum number of events to return.
     * @param marketsIncludedList the list of markets to include.
     * @param marketsExcludedList the markets to exclude.
     * @param startTimeFrom the start of the time range.
     * @param startTimeTo the end of the time range.
     * @return ApiResult with SportModel containing sport events on success, or error.
     */
    suspend fun getSportEventsByTime(
        sportId: String,
        lang: String,
        marketLimit: Int?,
        eventsLimit: Int?,
        marketsIncludedList: List<String>?,
        marketsExcludedList: String?,
        startTimeFrom: String,
        startTimeTo: String,
    ): ApiResult<SportModel>

    /**
     * Get market selections.
     *
     * @param eventId the event ID.
     * @param marketId the market ID.
     * @param lang the language.
     * @return ApiResult with SportModel containing market selections on success, or error.
     */
    suspend fun getMarketSelections(
        eventId: String,
        marketId: String,
        lang: String?,
    ): ApiResult<SportModel>

    /**
     * Get tournament events.
     *
     * @param tournamentIds the list of tournament IDs.
     * @param lang the language.
     * @param marketsIncludedList the list of markets to include.
     * @param marketsExcludedList the markets to exclude.
     * @param marketLimit the maximum number of markets to return.
     * @param betLockEvents include bet-locked events.
     * @return ApiResult with SportModel containing tournament events on success, or error.
     */
    suspend fun getTournamentEvents(
        tournamentIds: List<String>,
        lang: String,
        marketsIncludedList: List<String>,
        marketsExcludedList: String,
        marketLimit: Int?,
        betLockEvents: Boolean,
    ): ApiResult<SportModel>

    /**
     * Get events light.
     *
     * @param eventIds the list of event IDs.
     * @param lang the language.
     * @return ApiResult with SportModel containing light events on success, or error.
     */
    suspend fun getEventsLight(
        eventIds: List<String>,
        lang: String,
    ): ApiResult<SportModel>

    /**
     * Get drilldown tag events.
     *
     * @param drillDownTagIds the drilldown tag IDs.
     * @param lang the language.
     * @param marketLimit the maximum number of markets to return.
     * @param eventsLimit the maximum number of events to return.
     * @param marketsIncludedList the list of markets to include.
     * @param marketsExcludedList the markets to exclude.
     * @param startTimeRange filter by start time range.
     * @return ApiResult with SportModel containing drilldown tag events on success, or error.
     */
    suspend fun getDrilldownTagEvents(
        drillDownTagIds: List<String>,
        lang: String,
        marketLimit: Int?,
        eventsLimit: Int?,
        marketsIncludedList: List<String>,
        marketsExcludedList: String,
        startTimeRange: String,
    ): ApiResult<SportModel>

    /**
     * Get meetings events.
     *
     * @param tagId the tag IDs to filter by.
     * @param lang the language.
     * @param marketLimit the maximum number of markets to return.
     * @param marketsIncludedList the list of markets to include.
     * @param marketsExcludedList the markets to exclude.
     * @param eventsLimit the maximum number of events to return.
     * @param sortsIncluded filter by event sorts.
     * @param excludeMarkets exclude markets.
     * @param orderEventBy the ordering of the events.
     * @param meetingsIds the meeting IDs to filter by.
     * @return ApiResult with SportModel containing meetings events on success, or error.
     */
    suspend fun getMeetingsEvents(
        tagId: List<Int>,
        lang: String,
        marketLimit: Int,
        marketsIncludedList: List<String>,
        marketsExcludedList: String,
        eventsLimit: Int,
        sortsIncluded: String,
        excludeMarkets: Boolean,
        orderEventBy: List<String>,
        meetingsIds: List<String>,
    ): ApiResult<SportModel>
}
