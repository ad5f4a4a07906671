package unnamed

internal class LiveScreenEventsNamedUseCaseImpl(
    private val repo: BettingApi2,
    private val mapper: SportsEventMapper,
) : SportsApi2 {

    override suspend fun getTournamentsDropDownSportEventsWithTournamentId(
        tournamentId: String,
        lang: String,
        isLive: Boolean
    ): ApiResult<SportModel> {
        // Filters by tournament instead of sport, and limits results to the "MTCH" event type.
        val response = repo.getEvents(
            tournamentFilterIncludes = listOf(tournamentId),
            eventFilterIncludes = listOf("MTCH"),
            eventFilterLive = isLive
        )

        // Failure details are not carried over. Every failure becomes a bare Failure2.
        return when (response) {
            is ApiResult.Success -> ApiResult.Success(
                mapper.mapEvents(
                    response = response.data,
                    currentLanguage = lang,
                    isTournamentsDropDown = true
                )
            )

            is ApiResult.Failure -> ApiResult.Failure()
        }
    }

    override suspend fun getTournamentsDropDownSportEvents(
        tagId: String,
        lang: String,
        isLive: Boolean,
        marketLimit: Int?,
        marketsIncludedList: List<String>?,
        marketsExcludedList: String?,
        includePrimaryMarketsOnly: Boolean?,
        orderEventsBy: List<String>?
    ): ApiResult<SportModel> {
        // tagId is sent as the sport id. Null optional filters go to getEvents as they are.
        val response = repo.getEvents(
            sportIds = listOf(tagId),
            eventFilterIncludes = listOf("MTCH"),
            eventFilterPrimaryMarketsOnly = includePrimaryMarketsOnly,
            eventFilterLive = isLive,
            eventFilterMarketIds = marketsIncludedList,
            eventFilterMarketLimit = marketLimit,
            eventFilterOrderBy = orderEventsBy,
            prematchLiveBothOrder = true
        )

        return when (response) {
            is ApiResult.Success -> ApiResult.Success(
                mapper.mapEvents(
                    response = response.data,
                    currentLanguage = lang,
                    isTournamentsDropDown = true
                )
            )

            is ApiResult.Failure -> ApiResult.Failure()
        }
    }

    override suspend fun getUpdatedLiveEventsForFavorites(
        sportIds: List<String>,
        lang: String
    ): ApiResult<SportModel> {
        // Live events only, with at most one market each, across all given sports. Unlike the
        // drop-down queries, it has no event-type filter.
        val response = repo.getEvents(
            sportIds = sportIds,
            eventFilterPrimaryMarketsOnly = false,
            eventFilterLive = true,
            eventFilterMarketLimit = 1,
            prematchLiveBothOrder = false
        )

        // Mapped without the tournaments drop-down flag, unlike the other two methods.
        return when (response) {
            is ApiResult.Success -> ApiResult.Success(
                mapper.mapEvents(
                    response = response.data,
                    currentLanguage = lang
                )
            )

            is ApiResult.Failure -> ApiResult.Failure()
        }
    }
}
