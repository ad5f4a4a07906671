/*
 * Implements BettingApi by forwarding each call to a delegate and returning its ApiResult. Most
 * calls go to eventsUseCase, search goes to searchUseCase, and getSportEvents goes to the
 * live-screen delegate. Several methods take their language from languageUseCase at call time
 * instead of from a parameter. Many queries also fix the excluded-market list to
 * SportMarkets.getCsCode(). getPriceBoosts is the only method that can answer without calling a
 * delegate.
 */
package unnamed

/**
 * Holds no state of its own, so results depend only on the arguments, the delegates and the
 * current language setting.
 */
class BaseEventUseCaseImpl(
    private val eventsUseCase: TournamentEventsApi,
    private val searchUseCase: SearchResultsService,
    // Live screen events use-case
    private val liveScreenEventsUseCase: SportsApi2,
    private val languageUseCase: LanguageSettings,
) : BettingApi {

    override suspend fun getSports(): ApiResult<List<ChipModel>> {
        return eventsUseCase.getSportsList()
    }

    override suspend fun getSportDetails(sportId: String, lang: String): ApiResult<SportModel> {
        return eventsUseCase.getSportCompetitions(sportId, lang)
    }


    /**
     * The caller cannot choose exclusions here: the excluded markets are always the getCsCode()
     * list.
     */
    override suspend fun searchEvents(searchQuery: String, lang: String): ApiResult<SearchResult2> {
        return searchUseCase.getSearchResults(
            searchQuery = searchQuery,
            lang = lang,
            excludedMarketList = SportMarkets.getCsCode()
        )
    }


    override suspend fun getPromoEvents(lang: String, tagId: String?, eventIds: List<String>): ApiResult<SportModel> {
        // A null tagId is sent as an empty string.
        return eventsUseCase.getTagEventsByIds(lang, tagId.orEmpty(), eventIds)
    }

    override suspend fun getEventsBasic(eventIds: List<String>): ApiResult<SportModel> {
        // The language is read from the current setting on every call. getEventDetails and
        // getEventMarkets do the same.
        return eventsUseCase.getEventsSummary(eventIds, languageUseCase.languageCode)
    }

    override suspend fun getEventsLocalized(eventIds: List<String>, getString: (id: Int) -> String): ApiResult<SportModel> {

        // This is the same light-events query that getEventsLocalizedSummary makes, with the
        // current language.
        val response = eventsUseCase
            .getEventsLight(eventIds, languageUseCase.languageCode)

        when(response) {
            is ApiResult.Success -> {
                // Waits for SportEvent and ForecastBetsBuilder (declared nowhere):
                // val events: List<SportEvent> = response.data.events
                // The events with forecast markets are built, but the original response is returned.
                // val updatedEvents = events.map { event ->
                //
                //     val forecastMarkets = event.markets.toMutableList() + ForecastBetsBuilder.buildForecastMarkets(event, getString)
                //
                //     event.copy(
                //         markets = forecastMarkets
                //     )
                // }

                return response
            }
            else -> {}
        }

        // Non-success results fall through the when and are returned exactly as received.
        return response
    }

    override suspend fun getEventsSummary(eventIds: List<String>, lang: String): ApiResult<SportModel> {
        // Unlike getEventsBasic, this uses the caller's lang and the delegate's by-ids query
        // rather than its summary query.
        return eventsUseCase.getEventsByIds(eventIds, lang)
    }

    override suspend fun getEventsLocalizedSummary(eventIds: List<String>, getString: (id: Int) -> String): ApiResult<SportModel> {
        return eventsUseCase.getEventsLight(eventIds, languageUseCase.languageCode)
    }

    override suspend fun getEventDetails(eventId: String): ApiResult<SportModel> {
        return eventsUseCase.getEvent(eventId, languageUseCase.languageCode)
    }

    override suspend fun getEventMarkets(eventId: String, marketIds: List<String>): ApiResult<SportModel> {
        return eventsUseCase.getEventMarkets(eventId, languageUseCase.languageCode, marketIds)
    }


    override suspend fun getPopularTournamentEvents(
        tournamentIds: List<String>,
        lang: String,
        marketsIncludedList: List<String>,
        marketLimit: Int?,
        betLockEvents: Boolean
    ): ApiResult<SportModel> {
        // The arguments are passed by position, with getCsCode() inserted as the excluded list
        // between the included markets and the market limit.
        return eventsUseCase.getTournamentEvents(tournamentIds, lang, marketsIncludedList, SportMarkets.getCsCode(), marketLimit, betLockEvents)
    }

    override suspend fun getTimeRangeEvents(
        drillDownTagIds: List<String>,
        lang: String,
        marketLimit: Int?,
        eventsLimit: Int?,
        marketsIncludedList: MutableList<String>,
        startTimeRange: String
    ): ApiResult<SportModel> {
        return eventsUseCase.getDrilldownTagEvents(
            drillDownTagIds = drillDownTagIds,
            lang = lang,
            marketLimit = marketLimit,
            eventsLimit = eventsLimit,
            marketsIncludedList = marketsIncludedList,
            marketsExcludedList = SportMarkets.getCsCode(),
            startTimeRange = startTimeRange
        )
    }

    /**
     * When live is true, the method returns an empty successful SportModel and makes no request.
     * For example, live=true with any tag ids gives Success(SportModel()).
     */
    override suspend fun getPriceBoosts(
        drilldownTagIds: List<String>?,
        eventIds: List<String>?,
        sortsIncluded: List<String>?,
        maxEvents: Int?,
        lang: String,
        live: Boolean
    ): ApiResult<SportModel> {
        if (live) return ApiResult.Success(SportModel())
        // Null drilldownTagIds become an empty list, while eventIds and sortsIncluded are passed
        // on even when null.
        return eventsUseCase.getDrilldownEvents(drilldownTagIds.orEmpty(), eventIds, sortsIncluded, maxEvents, lang)
    }

    /**
     * Unlike most queries here, the excluded-market string comes from the caller rather than from
     * getCsCode().
     */
    override suspend fun getCompetitionEventsMatches(
        tournamentIds: List<String>,
        marketLimit: Int?,
        marketsIncludedList: List<String>,
        marketsExcludedList: String,
        lang: String,
        excludeEventsWithNoMarkets: Boolean
    ): ApiResult<SportModel> {
        return eventsUseCase.getTournamentMarkets(
            tournamentIds = tournamentIds,
            marketLimit = marketLimit,
            marketsIncludedList = marketsIncludedList,
            marketsExcludedList = marketsExcludedList,
            lang = lang,
            excludeEventsWithNoMarkets = excludeEventsWithNoMarkets
        )
    }

    override suspend fun getTournamentMarkets(tournamentIds: List<String>, lang: String): ApiResult<SportModel> {
        // This forwards to the delegate's tournaments-info query, which is given only ids and
        // language and no market filters.
        return eventsUseCase.getTournamentsInfo(tournamentIds, lang)
    }

    override suspend fun getTagEvents(
        tagIds: List<String>,
        lang: String,
        marketsIncludedList: List<String>,
        eventsLimit: Int,
        orderEventsBy: List<String>
    ): ApiResult<SportModel> {
        // The delegate takes eventsLimit before marketsIncludedList, which is the reverse of this
        // method's parameter order. Keep that order when editing the positional arguments.
        return eventsUseCase.getTagsEvents(
            tagIds,
            lang,
            eventsLimit,
            marketsIncludedList,
            orderEventsBy
        )
    }


    override suspend fun getOutcomes(
        lang: String,
        outcomeIds: List<String>
    ): ApiResult<SportModel> {
        return eventsUseCase.getOutcomesByIds(
            lang,
            outcomeIds
        )
    }

    override suspend fun getDrillDownTags(
        drillDownTagIds: List<String>,
    ): ApiResult<SportModel> {
        // Builds a virtual-events query for today's "MTCH" items, ordered by startTime, with
        // markets and race details switched off.
        return eventsUseCase.getVirtualEvents(
            lang = languageUseCase.languageCode,
            sortsIncluded = "MTCH",
            startTimeRange = "TODAY",
            drillDownTagIds = drillDownTagIds,
            orderEventsBy = listOf("startTime"),
            includeMarkets = false,
            includeRaceDetails = false
        )
    }

    override suspend fun getSportOverview(sportId: String): ApiResult<SportModel> {
        // Runs the same query as getDrillDownTags, but with the single sportId as the drill-down
        // tag. includeMarkets and includeRaceDetails are left at the delegate's defaults.
        return eventsUseCase.getVirtualEvents(
            lang = languageUseCase.languageCode,
            sortsIncluded = "MTCH",
            startTimeRange = "TODAY",
            drillDownTagIds = listOf(sportId),
            orderEventsBy = listOf("startTime"),
        )
    }

    override suspend fun getVirtuals(
        tagId: List<Int>,
        marketLimit: Int,
        eventsLimit: Int,
        sortsIncluded: String,
        meetingId: List<String>?
    ): ApiResult<SportModel> {
        // tagId must not be empty, because first() throws NoSuchElementException on an empty list.
        // For example, [5] gives getMarketsForSport(5), while [5, 7] gives no included markets.
        val marketIds = if (tagId.size > 1) emptyList() else SportMarkets.getMarketsForSport(tagId.first())
        // A null meetingId becomes an empty list, and markets are always requested
        // (excludeMarkets=false).
        return eventsUseCase.getMeetingsEvents(
            tagId = tagId,
            lang = languageUseCase.languageCode,
            eventsLimit = eventsLimit,
            marketsIncludedList = marketIds,
            marketsExcludedList = SportMarkets.getCsCode(),
            marketLimit = marketLimit,
            sortsIncluded = sortsIncluded,
            excludeMarkets = false,
            orderEventBy = listOf("startTime"),
            meetingsIds = meetingId.orEmpty()
        )
    }

    override suspend fun getSportEvents(sportIds: List<String>, lang:String): ApiResult<SportModel> {
        // This is the only method that uses the live-screen delegate.
        return liveScreenEventsUseCase.getSportsList(
            sportIds = sportIds,
            lang = lang
        )
    }

    override suspend fun getSportEventsByTime(
        sportId: String,
        lang: String,
        marketLimit: Int?,
        eventsLimit: Int?,
        marketsIncludedList: MutableList<String>,
        startTimeFrom: String,
        startTimeTo: String
    ): ApiResult<SportModel> {
        // Caller-supplied time bounds are passed through unchanged, and the excluded list is fixed
        // to getCsCode().
        return eventsUseCase.getSportEventsByTime(
            sportId = sportId,
            lang = lang,
            marketsExcludedList = SportMarkets.getCsCode(),
            marketLimit = marketLimit,
            eventsLimit = eventsLimit,
            marketsIncludedList = marketsIncludedList,
            startTimeFrom = startTimeFrom,
            startTimeTo = startTimeTo
        )
    }

    override suspend fun getPopularBets(
        lang: String,
        tagId: String?,
        outcomesLimit: Int
    ): ApiResult<SportModel> {
        // A null tagId is sent as an empty string.
        return eventsUseCase.getTagOutcomes(
            lang = lang,
            tagId = tagId.orEmpty(),
            outcomesLimit = outcomesLimit
        )
    }


    override suspend fun getSportMarkets(
        sportIds: List<String>,
        lang: String,
        marketLimit: Int?,
        eventsLimit: Int?,
        marketsIncludedList: List<String>,
        marketsExcludedList: String,
        includePrimaryMarketsOnly: Boolean?
    ): ApiResult<SportModel> {
        // Forwarded positionally in the same order as the parameters, including the caller's
        // excluded-market string.
        return eventsUseCase.getSportsEvents(
            sportIds,
            lang,
            marketLimit,
            eventsLimit,
            marketsIncludedList,
            marketsExcludedList,
            includePrimaryMarketsOnly
        )
    }
}
