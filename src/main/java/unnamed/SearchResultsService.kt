/*
 * Search contract with query, language and excluded markets; the result limit defaults to 300.
 */
package unnamed

interface SearchResultsService {
    suspend fun getSearchResults(
        searchQuery: String,
        limit: Int? = 300,
        lang: String,
        excludedMarketList: String
    ): ApiResult<SearchResult2>
}
