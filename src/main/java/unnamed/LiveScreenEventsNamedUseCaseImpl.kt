/*
 * Fetches events from the betting repository and maps each successful response to a SportModel in
 * the requested language. All three methods call repo.getEvents with different filters and then
 * branch on the ApiResult.
 */
package unnamed

internal class LiveScreenEventsNamedUseCaseImpl(
    private val repo: BettingApi2,
    private val mapper: SportsEventMapper,
) : SportsApi2 {

    /**
     * Requests one tournament's matches, using the tournament id as the only drill-down tag.
     */
    override suspend fun getTournament(
        tournamentId: String,
        lang: String,
        isLive: Boolean,
        ): ApiResult<SportModel> {
        val response = repo.getEvents(
            drilldownTagIds = listOf(tournamentId),
            sortsIncluded = listOf("MTCH"),
            liveNow = isLive
        )

        // A new Failure carries nothing from the repository's failure. A success is mapped with
        // display order ignored.
        return when (response) {
            is ApiResult.Success -> ApiResult.Success(
                mapper.mapEventsResponse(
                    eventsApiResponse = response.data,
                    lang = lang,
                    ignoreDisplayOrder = true
                )
            )

            is ApiResult.Failure -> ApiResult.Failure()
        }
    }

    /**
     * Same request shape as getTournament, plus market filters and ordering passed straight to the
     * repository.
     */
    override suspend fun getEventsByTag(
        tagId: String,
        lang: String,
        isLive: Boolean,
        marketLimit: Int?,
        marketsIncludedList: List<String>,
        marketsExcludedList: String,
        includePrimaryMarketsOnly: Boolean?,
        orderEventsBy: List<String>,
    ): ApiResult<SportModel> {
        val response = repo.getEvents(
            drilldownTagIds = listOf(tagId),
            sortsIncluded = listOf("MTCH"),
            includePrimaryMarketsOnly = includePrimaryMarketsOnly,
            liveNow = isLive,
            marketGroupCodesIncluded = marketsIncludedList,
            marketLimit = marketLimit,
            orderEventsBy = orderEventsBy,
        )

        return when (response) {
            is ApiResult.Success -> ApiResult.Success(
                mapper.mapEventsResponse(
                    eventsApiResponse = response.data,
                    lang = lang,
                    ignoreDisplayOrder = true
                )
            )

            is ApiResult.Failure -> ApiResult.Failure()
        }
    }

    /**
     * Always asks for live events across the given sport ids, with at most one market each and
     * primary markets not restricted.
     */
    override suspend fun getSportsList(
        sportIds: List<String>,
        lang: String,
    ): ApiResult<SportModel> {
        val response = repo.getEvents(
            drilldownTagIds = sportIds,
            includePrimaryMarketsOnly = false,
            liveNow = true,
            marketLimit = 1,
        )

        // ignoreDisplayOrder is not passed here, so the mapper's default applies.
        return when (response) {
            is ApiResult.Success -> ApiResult.Success(
                mapper.mapEventsResponse(
                    eventsApiResponse = response.data,
                    lang = lang
                )
            )

            is ApiResult.Failure -> ApiResult.Failure()
        }
    }
}
