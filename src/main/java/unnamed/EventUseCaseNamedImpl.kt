/*
 * Turns each TournamentEventsApi query into one BettingApi2 request with a fixed mix of filters,
 * ordering and include flags, then shapes the returned value with SportsEventMapper. Every method
 * follows the same path: build the request, test whether the result is ApiResult.Success, map its
 * value, and otherwise return a new ApiResult.Failure built with no arguments, so nothing the
 * repository's failure carried reaches the caller. No state is kept between calls; the three
 * injected collaborators are only read. The mapper flags passed per method (ignoreDisplayOrder,
 * ignoreTotalMarkets, marketsIncludedList, mapMarketsByGroupCode) decide how the same response
 * shape becomes a SportModel.
 */
package unnamed

/**
 * Stateless adapter: each override issues one repository call and maps the result, so methods can
 * be called in any order and concurrently without sharing data.
 */
class EventUseCaseNamedImpl(
    private val repo: BettingApi2,
    private val filterUseCase: EventFilterUseCase,
    private val mapper: SportsEventMapper
) : TournamentEventsApi {

    /**
     * Fetches events sorted as "MTCH" under the given tournament tags, ordered by startTime, with
     * teams and only primary markets, limited to the requested market group codes and marketLimit;
     * a null marketLimit is handed to the repository unchanged.
     */
    override suspend fun getTournamentMarkets(
        tournamentIds: List<String>,
        marketLimit: Int?,
        marketsIncludedList: List<String>,
        marketsExcludedList: String,
        lang: String,
        excludeEventsWithNoMarkets: Boolean,
    ): ApiResult<SportModel> {
        val res = repo.getEvents(
            drilldownTagIds = tournamentIds,
            sortsIncluded = listOf("MTCH"),
            excludeEventsWithNoMarkets = excludeEventsWithNoMarkets,
            includeMarkets = true,
            includeTeams = true,
            includePrimaryMarketsOnly = true,
            marketGroupCodesIncluded = marketsIncludedList,
            marketLimit = marketLimit,
            orderEventsBy = listOf("startTime"),
        )
        // The same marketsIncludedList goes to the repository filter and to the mapper, so both
        // stages agree on which market groups count; the mapper is told to skip display ordering
        // because events already arrive ordered by startTime.
        return if (res is ApiResult.Success) {
            ApiResult.Success(
                mapper.mapEventsResponse(
                    res.value,
                    lang = lang.orEmpty(),
                    marketsIncludedList = marketsIncludedList.orEmpty(),
                    ignoreDisplayOrder = true
                )
            )
        } else {
            ApiResult.Failure()
        }
    }

    /**
     * Requests "TNMT" entries for the tournament tags, dropping events without markets and
     * ordering both events and markets by displayOrder, so the order the server returns is the
     * order kept.
     */
    override suspend fun getTournamentsInfo(
        tournamentIds: List<String>,
        lang: String,
    ): ApiResult<SportModel> {
        val res = repo.getEvents(
            drilldownTagIds = tournamentIds,
            sortsIncluded = listOf("TNMT"),
            excludeEventsWithNoMarkets = true,
            includeMarkets = true,
            includeTeams = true,
            orderEventsBy = listOf("displayOrder"),
            orderMarketsBy = listOf("displayOrder"),
        )
        // The mapper ignores total markets here; unlike getTournamentMarkets, no market group list
        // is passed, so the mapper applies its own default for that argument.
        return if (res is ApiResult.Success) {
            ApiResult.Success(
                mapper.mapEventsResponse(
                    res.value,
                    lang = lang.orEmpty(),
                    ignoreTotalMarkets = true
                )
            )
        } else {
            ApiResult.Failure()
        }
    }

    /**
     * Only method that returns chips instead of a SportModel: it fetches all "TNMT" entries with
     * markets, with no tag filter, ordered by displayOrder.
     */
    override suspend fun getSportsList(): ApiResult<List<ChipModel>> {
        val res = repo.getEvents(
            sortsIncluded = listOf("TNMT"),
            excludeEventsWithNoMarkets = true,
            includeMarkets = true,
            includeTeams = true,
            orderEventsBy = listOf("displayOrder"),
        )
        return if (res is ApiResult.Success) {
            // filterUseCase.filter runs on the raw repository value first, and listCompetitions
            // builds chips only from what survives, so whatever the filter drops never becomes a
            // chip.
            ApiResult.Success(
                mapper.listCompetitions(
                    filterUseCase.filter(
                        res.value
                    )
                )
            )
        } else {
            ApiResult.Failure()
        }
    }

    /**
     * Looks up events by outcome ids with excludeEventsWithNoMarkets set to false, so an event is
     * still returned when it has no markets; every other request option is left to the
     * repository's defaults.
     */
    override suspend fun getOutcomesByIds(
        lang: String,
        outcomeIds: List<String>,
    ): ApiResult<SportModel> {
        val res = repo.getEvents(
            excludeEventsWithNoMarkets = false,
            outcomeIds = outcomeIds,
        )
        return if (res is ApiResult.Success) {
            ApiResult.Success(
                mapper.mapEventsResponse(
                    res.value,
                    lang = lang.orEmpty(),
                    ignoreTotalMarkets = true
                )
            )
        } else {
            ApiResult.Failure()
        }
    }

    /**
     * Sends only the event ids, so market, team and ordering options all fall back to the
     * repository's defaults, and the mapper receives only lang.
     */
    override suspend fun getEventsByIds(
        eventIds: List<String>,
        lang: String,
    ): ApiResult<SportModel> {
        val res = repo.getEvents(
            eventIds = eventIds,
        )
        return if (res is ApiResult.Success) {
            ApiResult.Success(
                mapper.mapEventsResponse(
                    res.value,
                    lang = lang.orEmpty()
                )
            )
        } else {
            ApiResult.Failure()
        }
    }

    override suspend fun getTagOutcomes(
        lang: String,
        tagId: String,
        outcomesLimit: Int,
    ): ApiResult<SportModel> {
        // No tagId (BettingApi hands an empty one) becomes a null list, so no tag filter is sent.
        // Wrapping it directly would send [""] instead.
        val tags = if (tagId.isEmpty()) null else listOf(tagId)
        // Popular-bet lookup with a fixed price band of 1.2f to 9.5f; outcomesLimit becomes
        // numOutcomes, and tags is null when tagId is empty.
        val res = repo.getNativePopularBets(
            drilldownTagIds = tags,
            minPrice = 1.2f,
            maxPrice = 9.5f,
            numOutcomes = outcomesLimit
        )
        return if (res is ApiResult.Success) {
            // Both ignore flags are set because the result is a flat set of outcomes rather than
            // an ordered event list with market totals.
            ApiResult.Success(mapper.mapEventsResponse(res.value, lang = lang.orEmpty(), ignoreDisplayOrder = true, ignoreTotalMarkets = true))
        } else {
            ApiResult.Failure()
        }
    }

    /**
     * Fetches a page of events for the sports, asking for the "upperHierarchy" data and passing
     * the primary-markets flag straight through, including null.
     */
    override suspend fun getSportsEvents(
        sportIds: List<String>,
        lang: String,
        marketLimit: Int?,
        eventsLimit: Int?,
        marketsIncludedList: List<String>,
        marketsExcludedList: String,
        includePrimaryMarketsOnly: Boolean?,
    ): ApiResult<SportModel> {
        // Arguments are positional, so they must stay in getEventsPage's parameter order;
        // eventsLimit and marketLimit are both Int?, so swapping them would still compile but send
        // each limit into the other's slot.
        val res = repo.getEventsPage(
            sportIds,
            eventsLimit,
            listOf("upperHierarchy"),
            marketLimit,
            marketsIncludedList,
            includePrimaryMarketsOnly,
        )
        return if (res is ApiResult.Success) {
            ApiResult.Success(
                mapper.mapEventsResponse(
                    res.value,
                    lang = lang.orEmpty(),
                    marketsIncludedList = marketsIncludedList.orEmpty(),
                    ignoreDisplayOrder = true
                )
            )
        } else {
            ApiResult.Failure()
        }
    }

    /**
     * Fetches the given events with markets only, a marketLimit of 1 and markets ordered by
     * displayOrder; tagId is not part of the request.
     */
    override suspend fun getTagEventsByIds(
        lang: String,
        tagId: String,
        eventIds: List<String>,
    ): ApiResult<SportModel> {
        val res = repo.getEvents(
            eventIds = eventIds,
            excludeEventsWithNoMarkets = true,
            includeMarkets = true,
            marketLimit = 1,
            orderMarketsBy = listOf("displayOrder"),
        )
        return if (res is ApiResult.Success) {
            ApiResult.Success(
                mapper.mapEventsResponse(
                    res.value,
                    lang = lang.orEmpty(),
                    ignoreTotalMarkets = true
                )
            )
        } else {
            ApiResult.Failure()
        }
    }

    /**
     * Wraps the single sportId as a one-item drilldown list, e.g. "s1" becomes ["s1"], and asks
     * for "TNMT" entries with markets ordered by typeDisplayOrder.
     */
    override suspend fun getSportCompetitions(
        sportId: String,
        lang: String,
    ): ApiResult<SportModel> {
        val res = repo.getEvents(
            drilldownTagIds = listOf(sportId),
            sortsIncluded = listOf("TNMT"),
            excludeEventsWithNoMarkets = true,
            includeMarkets = true,
            orderEventsBy = listOf("typeDisplayOrder"),
        )
        return if (res is ApiResult.Success) {
            ApiResult.Success(
                mapper.mapEventsResponse(
                    res.value,
                    lang = lang.orEmpty(),
                    ignoreTotalMarkets = true
                )
            )
        } else {
            ApiResult.Failure()
        }
    }

    /**
     * Single-event lookup that keeps the event even with no markets; lang is nullable here, and
     * orEmpty turns a null into an empty string before mapping.
     */
    override suspend fun getEvent(
        eventId: String,
        lang: String?,
    ): ApiResult<SportModel> {
        // Markets come back ordered by displayOrder, and the mapper is told to ignore total
        // markets.
        val res = repo
            .getEvents(
                eventIds = listOf(eventId),
                excludeEventsWithNoMarkets = false,
                orderMarketsBy = listOf("displayOrder"),
            )

        return if (res is ApiResult.Success) {
            ApiResult.Success(
                mapper.mapEventsResponse(
                    res.value,
                    lang = lang.orEmpty(),
                    ignoreTotalMarkets = true
                )
            )
        } else {
            ApiResult.Failure()
        }
    }

    /**
     * Uses the commentary endpoint for one event; marketIds may be null and is passed as is, and
     * the third positional argument is a fixed true.
     */
    override suspend fun getEventMarkets(
        eventId: String,
        lang: String?,
        marketIds: List<String>?,
    ): ApiResult<SportModel> {
        val res = repo.getEventCommentary(listOf(eventId), marketIds, true)
        return if (res is ApiResult.Success) {
            ApiResult.Success(mapper.mapEventsResponse(res.value, lang = lang.orEmpty(), ignoreTotalMarkets = true))
        } else {
            ApiResult.Failure()
        }
    }

    /**
     * Only method that sets both boostedMarketsAvailable and boostedMarketsOnly; eventIds,
     * sortsIncluded and maxEvents may each be null and are passed unchanged.
     */
    override suspend fun getDrilldownEvents(
        drilldownTagIds: List<String>,
        eventIds: List<String>?,
        sortsIncluded: List<String>?,
        maxEvents: Int?,
        lang: String?,
    ): ApiResult<SportModel> {
        val res =
            repo.getEvents(
                boostedMarketsAvailable = true,
                boostedMarketsOnly = true,
                drilldownTagIds = drilldownTagIds,
                eventIds = eventIds,
                limit = maxEvents,
                sortsIncluded = sortsIncluded,
                includeMarkets = true,
                includeTeams = true,
                orderEventsBy = listOf("startTime"),
            )
        // mapMarketsByGroupCode is false only here, so the mapper skips grouping markets by group
        // code, alongside both ignore flags.
        return if (res is ApiResult.Success) {
            ApiResult.Success(
                mapper.mapEventsResponse(
                    res.value,
                    lang = lang.orEmpty(),
                    ignoreDisplayOrder = true,
                    ignoreTotalMarkets = true,
                    mapMarketsByGroupCode = false
                )
            )
        } else {
            ApiResult.Failure()
        }
    }

    /**
     * Builds a summary from the live commentary endpoint for the given event ids, then maps it
     * with total markets ignored.
     */
    override suspend fun getEventsSummary(
        eventIds: List<String>,
        lang: String?,
    ): ApiResult<SportModel> {

        val res = repo.getLiveEventCommentary(eventIds)
        return if (res is ApiResult.Success) {
            ApiResult.Success(
                mapper.mapEventsResponse(
                    res.value,
                    lang = lang.orEmpty(),
                    ignoreTotalMarkets = true
                )
            )
        } else {
            ApiResult.Failure()
        }
    }

    /**
     * Like getTournamentMarkets, but the caller chooses event ordering, and eventsLimit caps the
     * number of events instead of a market limit.
     */
    override suspend fun getTagsEvents(
        tagIds: List<String>,
        lang: String,
        eventsLimit: Int,
        marketsIncludedList: List<String>,
        orderEventsBy: List<String>,
    ): ApiResult<SportModel> {

        val res = repo.getEvents(
            drilldownTagIds = tagIds,
            limit = eventsLimit,
            sortsIncluded = listOf("MTCH"),
            excludeEventsWithNoMarkets = true,
            includeMarkets = true,
            includeTeams = true,
            includePrimaryMarketsOnly = true,
            marketGroupCodesIncluded = marketsIncludedList,
            orderEventsBy = orderEventsBy,
        )
        return if (res is ApiResult.Success) {
            ApiResult.Success(
                mapper.mapEventsResponse(
                    res.value,
                    lang = lang.orEmpty(),
                    marketsIncludedList = marketsIncludedList.orEmpty(),
                    ignoreDisplayOrder = true
                )
            )
        } else {
            ApiResult.Failure()
        }
    }

    /**
     * Forwards every race filter, nulls included, to getRaceEvents in positional order; lang is
     * used only when mapping.
     */
    override suspend fun getVirtualEvents(
        lang: String,
        sortsIncluded: String?,
        startTimeRange: String,
        drillDownTagIds: List<String>?,
        orderEventsBy: List<String>?,
        includeMarkets: Boolean?,
        includeRaceDetails: Boolean?,
    ): ApiResult<SportModel> {
        // sortsIncluded is a single nullable String here and is passed as is, not wrapped in a
        // list as the getEvents callers do.
        val res = repo.getRaceEvents(
            sortsIncluded,
            startTimeRange,
            drillDownTagIds,
            orderEventsBy,
            includeMarkets,
            includeRaceDetails,
        )
        return if (res is ApiResult.Success) {
            ApiResult.Success(
                mapper.mapEventsResponse(
                    res.value,
                    lang = lang.orEmpty(),
                    ignoreDisplayOrder = true
                )
            )
        } else {
            ApiResult.Failure()
        }
    }

    /**
     * Restricts events for one sport to the window from startTimeFrom to startTimeTo, ordered by
     * startTime.
     */
    override suspend fun getSportEventsByTime(
        sportId: String,
        lang: String,
        marketLimit: Int?,
        eventsLimit: Int?,
        marketsIncludedList: List<String>?,
        marketsExcludedList: String?,
        startTimeFrom: String,
        startTimeTo: String,
    ): ApiResult<SportModel> {

        val res = repo.getEvents(
            drilldownTagIds = listOf(sportId),
            limit = eventsLimit,
            excludeEventsWithNoMarkets = true,
            includeMarkets = true,
            includeTeams = true,
            marketGroupCodesIncluded = marketsIncludedList,
            marketLimit = marketLimit,
            orderEventsBy = listOf("startTime"),
            startTimeFrom = startTimeFrom,
            startTimeTo = startTimeTo
        )
        // marketsIncludedList may be null: the repository receives the null itself, while orEmpty
        // gives the mapper an empty list.
        return if (res is ApiResult.Success) {
            ApiResult.Success(
                mapper.mapEventsResponse(
                    res.value,
                    lang = lang.orEmpty(),
                    marketsIncludedList = marketsIncludedList.orEmpty(),
                    ignoreDisplayOrder = true
                )
            )
        } else {
            ApiResult.Failure()
        }
    }

    /**
     * Narrows the request to one event and one market id, keeping teams and dropping events
     * without markets.
     */
    override suspend fun getMarketSelections(
        eventId: String,
        marketId: String,
        lang: String?,
    ): ApiResult<SportModel> {
        val res = repo.getEvents(
            eventIds = listOf(eventId),
            excludeEventsWithNoMarkets = true,
            includeMarkets = true,
            includeTeams = true,
            marketIds = listOf(marketId),
        )
        return if (res is ApiResult.Success) {
            ApiResult.Success(
                mapper.mapEventsResponse(
                    res.value,
                    lang = lang.orEmpty(),
                    ignoreTotalMarkets = true
                )
            )
        } else {
            ApiResult.Failure()
        }
    }

    /**
     * betLockEvents drives excludeEventsWithNoMarkets: true drops events that have no markets,
     * false keeps them.
     */
    override suspend fun getTournamentEvents(
        tournamentIds: List<String>,
        lang: String,
        marketsIncludedList: List<String>,
        marketsExcludedList: String,
        marketLimit: Int?,
        betLockEvents: Boolean,
    ): ApiResult<SportModel> {
        val res = repo.getEvents(
            drilldownTagIds = tournamentIds,
            sortsIncluded = listOf("MTCH"),
            excludeEventsWithNoMarkets = betLockEvents,
            includeMarkets = true,
            includeTeams = true,
            includePrimaryMarketsOnly = true,
            marketGroupCodesIncluded = marketsIncludedList,
            marketLimit = marketLimit,
            orderEventsBy = listOf("startTime"),
        )
        // No ignore flags are set, so the mapper applies its defaults for display order and total
        // markets.
        return if (res is ApiResult.Success) {
            ApiResult.Success(
                mapper.mapEventsResponse(
                    res.value,
                    lang = lang.orEmpty(),
                    marketsIncludedList = marketsIncludedList.orEmpty(),
                )
            )
        } else {
            ApiResult.Failure()
        }
    }

    /**
     * Uses the virtual event details endpoint with two positional false flags, and maps with
     * display order and total markets ignored.
     */
    override suspend fun getEventsLight(
        eventIds: List<String>,
        lang: String,
    ): ApiResult<SportModel> {
        val res = repo.getVirtualEventDetails(
            eventIds,
            false,
            false
        )
        return if (res is ApiResult.Success) {
            ApiResult.Success(
                mapper.mapEventsResponse(
                    res.value,
                    lang = lang.orEmpty(),
                    ignoreDisplayOrder = true,
                    ignoreTotalMarkets = true
                )
            )
        } else {
            ApiResult.Failure()
        }
    }

    /**
     * Same request shape as getSportEventsByTime, but takes a tag list and a startTimeRange string
     * instead of explicit from and to bounds.
     */
    override suspend fun getDrilldownTagEvents(
        drillDownTagIds: List<String>,
        lang: String,
        marketLimit: Int?,
        eventsLimit: Int?,
        marketsIncludedList: List<String>,
        marketsExcludedList: String,
        startTimeRange: String,
    ): ApiResult<SportModel> {
        val res = repo.getEvents(
            drilldownTagIds = drillDownTagIds,
            limit = eventsLimit,
            excludeEventsWithNoMarkets = true,
            includeMarkets = true,
            includeTeams = true,
            marketGroupCodesIncluded = marketsIncludedList,
            marketLimit = marketLimit,
            orderEventsBy = listOf("startTime"),
            startTimeRange = startTimeRange
        )
        return if (res is ApiResult.Success) {
            ApiResult.Success(
                mapper.mapEventsResponse(
                    res.value,
                    lang = lang.orEmpty(),
                    marketsIncludedList = marketsIncludedList.orEmpty(),
                    ignoreDisplayOrder = true
                )
            )
        } else {
            ApiResult.Failure()
        }
    }

    /**
     * Meeting lookup that mixes caller-chosen limits and ordering with fixed filters; the time
     * window is always "TODAY", whatever the caller passes.
     */
    override suspend fun getMeetingsEvents(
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
    ): ApiResult<SportModel> {
        // Repository tag ids are strings, so the Int ids are converted one by one, e.g. [12, 7]
        // becomes ["12", "7"]; an empty list stays empty.
        val popularTournaments = tagId.map { it.toString() }
        // The single sortsIncluded string is wrapped as a one-item list, and markets are ordered
        // by displayOrder while events follow orderEventBy.
        val res = repo.getEvents(
            drilldownTagIds = popularTournaments,
            meetingIds = meetingsIds,
            limit = eventsLimit,
            sortsIncluded = listOf(sortsIncluded),
            excludeEventsWithNoMarkets = true,
            includeMarkets = true,
            includePrimaryMarketsOnly = true,
            marketGroupCodesIncluded = marketsIncludedList,
            marketLimit = marketLimit,
            orderMarketsBy = listOf("displayOrder"),
            orderEventsBy = orderEventBy,
            startTimeRange = "TODAY",
        )
        return if (res is ApiResult.Success) {
            ApiResult.Success(
                mapper.mapEventsResponse(
                    res.value,
                    lang = lang.orEmpty(),
                    marketsIncludedList = marketsIncludedList.orEmpty(),
                )
            )
        } else {
            ApiResult.Failure()
        }
    }
}
