/*
 * Searches events through BettingApi2 and maps a successful response into SearchResult2 with the
 * injected mappers.
 */
package unnamed

class SearchUseCaseNamedImpl(
    private val repo: BettingApi2,
    private val searchResultMapper: SearchResultMapper,
    private val eventsMapper: SportsEventMapper,
) : SearchResultsService {
    override suspend fun getSearchResults(
        searchQuery: String,
        limit: Int?,
        lang: String,
        excludedMarketList: String,
    ): ApiResult<SearchResult2> {
        // Only the query and limit reach the API, and a failure becomes a new ApiResult.Failure
        // with nothing carried over.
        return when (val result = repo.searchEvents(searchQuery, limit)) {
            is ApiResult.Failure -> ApiResult.Failure()
            is ApiResult.Success ->
                ApiResult.Success(searchResultMapper.mapSearchResponse(result.value, eventsMapper, lang))
        }
    }
}
