package unnamed

/**
 * Thin adapter over the events, search and live APIs; methods without a lang argument use the
 * current app language code.
 */
class BaseEventUseCaseImpl(
    private val eventsUseCase: TournamentEventsApi,
    private val searchUseCase: SearchResultsService,
    // Live screen events use-case
    private val liveScreenEventsUseCase: SportsApi2,
    private val languageUseCase: LanguageSettings,
) : BettingApi {

    override suspend fun getSports(): Resource<List<ChipModel>> {
        return eventsUseCase.getSportsList()
    }

    override suspend fun getSportDetails(sportId: String, lang: String): Resource<SportModel> {
        return eventsUseCase.getSportCompetitions(sportId, lang)
    }


    override suspend fun searchEvents(searchQuery: String, lang: String): Resource<SearchResult2> {
        // Every search is narrowed to the SportMarkets.csCode drill-down tags, whatever the caller
        // asks for.
        return searchUseCase.getSearchResults(
            query = searchQuery,
            lang = lang,
            drillDownTagIds = SportMarkets.csCode
        )
    }


    override suspend fun getPromoEvents(lang: String, tagId: String, eventIds: List<String>): Resource<SportModel> {
        return eventsUseCase.getTagEventsByIds(lang, tagId, eventIds)
    }

    override suspend fun getEventsBasic(eventIds: List<String>): Resource<SportModel> {
        return eventsUseCase.getEventsSummary(eventIds, languageUseCase.getLanguageCode())
    }

    /**
     * Uses the app language code rather than a parameter; a non-success Resource is returned as it
     * came.
     */
    override suspend fun getConsecutiveEvents(eventIds: List<String>, getString: (id: Int) -> String?): Resource<SportModel> {

        val response = eventsUseCase
            .getEventsLight(eventIds, languageUseCase.getLanguageCode())

        when(response) {
            is Resource.Success -> {
                val events: List<SportEvent> = response.data.events
                // The events with forecast markets are built, but the original response is returned.
                val updatedEvents = events.map { event ->

                    val forecastMarkets = event.markets.toMutableList() + ForecastBetsBuilder.buildForecastMarkets(event, getString)

                    event.copy(
                        markets = forecastMarkets
                    )
                }

                return response
            }
            else -> {}
        }

        return response
    }

    override suspend fun getEventsSummary(eventIds: List<String>, lang: String): Resource<SportModel> {
        return eventsUseCase.getEventsByIds(eventIds, lang)
    }

    override suspend fun getEventsLocalizedSummary(eventIds: List<String>, getString: (id: Int) -> String?): Resource<SportModel> {
        return eventsUseCase.getEventsLight(eventIds, languageUseCase.getLanguageCode())
    }

    override suspend fun getEventDetails(eventId: String): Resource<SportModel?> {
        return eventsUseCase.getEvent(eventId, languageUseCase.getLanguageCode())
    }

    override suspend fun getEventMarkets(eventId: String, marketIds: List<String>): Resource<SportModel?> {
        return eventsUseCase.getEventMarkets(eventId, languageUseCase.getLanguageCode(), marketIds)
    }


    override suspend fun getPopularTournamentEvents(
        tournamentIds: List<String>,
        lang: String,
        marketsIncludedList: List<String>,
        marketLimit: Int?,
        betLockEvents: Boolean
    ): Resource<SportModel> {
        // Market ids are always SportMarkets.csCode; the caller only picks included markets and
        // limits.
        return eventsUseCase.getTournamentEvents(tournamentIds, lang, marketsIncludedList, SportMarkets.csCode, marketLimit, betLockEvents)
    }

    override suspend fun getTimeRangeEvents(
        drillDownTagIds: List<String>,
        lang: String,
        marketLimit: Int?,
        eventsLimit: Int?,
        marketsIncludedList: List<String>,
        startTimeRange: String
    ): Resource<SportModel> {
        // Uses the same fixed csCode market ids as the other event queries; startTimeRange is
        // passed through unchanged.
        return eventsUseCase.getDrilldownTagEvents(
            tagIds = drillDownTagIds,
            lang = lang,
            marketsLimit = marketLimit,
            eventsLimit = eventsLimit,
            marketsIncludedList = marketsIncludedList,
            marketIds = SportMarkets.csCode,
            startTimeRange = startTimeRange
        )
    }

    override suspend fun getPriceBoosts(
        drilldownTagIds: List<String>,
        eventIds: List<String>,
        sortsIncluded: List<String>,
        maxEvents: Int?,
        lang: String,
        live: Boolean
    ): Resource<SportModel> {
        // A live request returns an empty successful model without calling the events API.
        if (live) return Resource.Success(SportModel())
        return eventsUseCase.getDrilldownEvents(drilldownTagIds, eventIds, sortsIncluded, maxEvents, lang)
    }

    override suspend fun getCompetitionEventsMatches(
        tournamentIds: List<String>,
        marketLimit: Int?,
        marketsIncludedList: List<String>,
        marketsExcludedList: String,
        lang: String,
        excludeEventsWithNoMarkets: Boolean
    ): Resource<SportModel> {
        return eventsUseCase.getTournamentMarkets(
            tournamentIds = tournamentIds,
            marketLimit = marketLimit,
            marketsIncludedList = marketsIncludedList,
            marketsExcludedList = marketsExcludedList,
            lang = lang,
            excludeEventsWithNoMarkets = excludeEventsWithNoMarkets
        )
    }

    override suspend fun getTournamentMarkets(tournamentIds: List<String>, lang: String): Resource<SportModel> {
        return eventsUseCase.getTournamentsInfo(tournamentIds, lang)
    }

    override suspend fun getTagEvents(
        tagIds: List<String>,
        lang: String,
        marketsIncludedList: List<String>,
        eventsLimit: Int,
        orderEventsBy: List<String>
    ): Resource<SportModel> {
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
    ): Resource<SportModel> {
        return eventsUseCase.getOutcomesByIds(
            lang,
            outcomeIds
        )
    }

    override suspend fun getDrillDownTags(
        drillDownTagIds: List<String>,
    ): Resource<SportModel> {
        // Markets and events are not loaded; sport, category and start-time order are fixed.
        return eventsUseCase.getVirtualEvents(
            lang = languageUseCase.getLanguageCode(),
            sportId = "MTCH",
            sportCategoryId = "TODAY",
            drilldownTagIds = drillDownTagIds,
            orderEventsBy = listOf("startTime"),
            loadMarkets = false,
            needLoadEvents = false
        )
    }

    override suspend fun getSportOverview(sportId: String): Resource<SportModel> {
        // The given sportId is sent as a drill-down tag, while sport, category and start-time
        // order stay fixed.
        return eventsUseCase.getVirtualEvents(
            lang = languageUseCase.getLanguageCode(),
            sportId = "MTCH",
            sportCategoryId = "TODAY",
            drilldownTagIds = listOf(sportId),
            orderEventsBy = listOf("startTime"),
        )
    }

    override suspend fun getVirtuals(
        tagId: List<Int>,
        marketLimit: Int,
        eventsLimit: Int,
        sortsIncluded: String,
        meetingId: List<String>
    ): Resource<SportModel> {
        // Markets are narrowed per tag only for a single tag; several tags pass an empty included
        // list, and an empty tag list makes first() throw NoSuchElementException.
        val marketIds = if (tagId.size > 1) emptyList() else SportMarkets.marketsForTags(tagId.first())
        return eventsUseCase.getMeetingsEvents(
            tagIds = tagId,
            lang = languageUseCase.getLanguageCode(),
            eventsLimit = marketLimit,
            marketsIncludedList = marketIds,
            marketIds = SportMarkets.csCode,
            marketLimit = eventsLimit,
            sortsIncluded = sortsIncluded,
            loadEvents = false,
            orderEventsBy = listOf("startTime"),
            meetingIds = meetingId
        )
    }

    override suspend fun getSportEvents(sportIds: List<String>, lang:String): Resource<SportModel> {
        // Served by the live-screen API, unlike the other queries, which use the tournament events
        // API.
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
        marketsIncludedList: List<String>,
        startTimeFrom: String,
        startTimeTo: String
    ): Resource<SportModel> {
        // The csCode market ids are fixed here too; the time window bounds are passed through as
        // strings.
        return eventsUseCase.getSportEventsByTime(
            sportId = sportId,
            lang = lang,
            marketIds = SportMarkets.csCode,
            marketLimit = marketLimit,
            eventsLimit = eventsLimit,
            marketsIncludedList = marketsIncludedList,
            startTimeFrom = startTimeFrom,
            startTimeTo = startTimeTo
        )
    }

    override suspend fun getPopularBets(
        lang: String,
        tagId: String,
        outcomesLimit: Int
    ): Resource<SportModel> {
        return eventsUseCase.getTagOutcomes(
            lang = lang,
            tagId = tagId,
            outcomeLimit = outcomesLimit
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
    ): Resource<SportModel> {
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
