/*
 * Declares the suspending calls a client uses to fetch sports betting data: competition and
 * tournament events, sports, markets, outcomes, popular bets, promotions, price boosts, virtuals,
 * time-windowed events and search. Each call wraps its payload in an ApiResult, which holds a
 * SportModel except for getSports, which returns List<ChipModel>, and searchEvents, which returns
 * SearchResult2. The calls must run inside a coroutine. Most take a lang code, while the two
 * localized event calls take a getString callback instead.
 */
package unnamed

interface BettingApi {

    /**
     * In Kotlin an override cannot redeclare default values, so the false default for
     * excludeEventsWithNoMarkets declared here applies to every implementation.
     */
    suspend fun getCompetitionEventsMatches(tournamentIds: List<String>, marketLimit: Int?, marketsIncludedList:
                                            List<String>, marketsExcludedList: String, lang: String, excludeEventsWithNoMarkets: Boolean = false,):
    ApiResult<SportModel>

    suspend fun getTournamentMarkets(tournamentIds: List<String>, lang: String,): ApiResult<SportModel>

    suspend fun getSports(): ApiResult<List<ChipModel>>

    suspend fun getOutcomes(
        lang: String,
        outcomeIds: List<String>,
    ): ApiResult<SportModel>

    suspend fun getSportEvents(sportIds: List<String>, lang: String): ApiResult<SportModel>

    /**
     * tagId has a default but comes before the required outcomesLimit, so a caller that omits
     * tagId must pass outcomesLimit by name.
     */
    suspend fun getPopularBets(
        lang: String,
        tagId: String? = null,
        outcomesLimit: Int,
    ): ApiResult<SportModel>

    suspend fun getSportMarkets(
        sportIds: List<String>,
        lang: String,
        marketLimit: Int?,
        eventsLimit: Int?,
        marketsIncludedList: List<String>,
        marketsExcludedList: String,
        includePrimaryMarketsOnly: Boolean?,
    ): ApiResult<SportModel>

    /**
     * As with getPopularBets, eventIds follows the defaulted tagId and must be named when tagId is
     * left out.
     */
    suspend fun getPromoEvents(
        lang: String,
        tagId: String? = null,
        eventIds: List<String>,
    ): ApiResult<SportModel>

    suspend fun getSportDetails(
        sportId: String,
        lang: String,
    ): ApiResult<SportModel>

    /**
     * Takes no lang code; the caller passes a function that turns an Int into a String, and the
     * implementation calls it for whatever text it needs.
     */
    suspend fun getEventsLocalized(
        eventIds: List<String>,
        getString: (Int) -> String,
    ): ApiResult<SportModel>

    suspend fun getTagEvents(
        tagIds: List<String>,
        lang: String,
        marketsIncludedList: List<String>,
        eventsLimit: Int,
        orderEventsBy: List<String>,
    ): ApiResult<SportModel>

    suspend fun getEventDetails(eventId: String): ApiResult<SportModel>

    suspend fun getEventMarkets(
        eventId: String,
        marketIds: List<String>,
    ): ApiResult<SportModel>

    suspend fun searchEvents(
        searchQuery: String,
        lang: String,
    ): ApiResult<SearchResult2>

    suspend fun getEventsSummary(
        eventIds: List<String>,
        lang: String,
    ): ApiResult<SportModel>


    suspend fun getSportOverview(
        sportId: String,
    ): ApiResult<SportModel>

    /**
     * Every filter is nullable and defaults to null, and live defaults to false, so a caller can
     * pass just lang by name.
     */
    suspend fun getPriceBoosts(
        drilldownTagIds: List<String>? = null,
        eventIds: List<String>? = null,
        sortsIncluded: List<String>? = null,
        maxEvents: Int? = null,
        lang: String,
        live: Boolean = false,
    ): ApiResult<SportModel>

    suspend fun getEventsLocalizedSummary(
        eventIds: List<String>,
        getString: (Int) -> String,
    ): ApiResult<SportModel>

    suspend fun getPopularTournamentEvents(tournamentIds: List<String>, lang: String, marketsIncludedList: List<String>, marketLimit: Int?, betLockEvents: Boolean = false,): ApiResult<SportModel>

    suspend fun getEventsBasic(
        eventIds: List<String>,
    ): ApiResult<SportModel>

    suspend fun getDrillDownTags(drillDownTagIds: List<String>): ApiResult<SportModel>

    /**
     * Unlike the other calls, tag ids here are Ints. The sortsIncluded and meetingId defaults
     * apply whenever a caller leaves them out.
     */
    suspend fun getVirtuals(
        tagId: List<Int>,
        marketLimit: Int,
        eventsLimit: Int,
        sortsIncluded: String = "MTCH",
        meetingId: List<String>? = null,
    ): ApiResult<SportModel>

    /**
     * Takes one startTimeRange string, whereas getSportEventsByTime takes separate from and to
     * bounds.
     */
    suspend fun getTimeRangeEvents(
        drillDownTagIds: List<String>,
        lang: String,
        marketLimit: Int?,
        eventsLimit: Int?,
        marketsIncludedList: MutableList<String>,
        startTimeRange: String
    ): ApiResult<SportModel>

    suspend fun getSportEventsByTime(
        sportId: String,
        lang: String,
        marketLimit: Int?,
        eventsLimit: Int?,
        marketsIncludedList: MutableList<String>,
        startTimeFrom: String,
        startTimeTo: String
    ): ApiResult<SportModel>
}
