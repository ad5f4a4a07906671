/*
 * Declares suspend calls that fetch a tournament, the events for a tag with market filters and
 * ordering, or a list of sports, each returning an ApiResult wrapping a SportModel.
 */
package unnamed

interface SportsApi2 {
    suspend fun getTournament(
        tournamentId: String,
        lang: String,
        isLive: Boolean,
        ) : ApiResult<SportModel>

    suspend fun getEventsByTag(
        tagId: String,
        lang: String,
        isLive: Boolean,
        marketLimit: Int?,
        marketsIncludedList: List<String>,
        marketsExcludedList: String,
        includePrimaryMarketsOnly: Boolean?,
        orderEventsBy: List<String>,
    ) : ApiResult<SportModel>

    suspend fun getSportsList(
        sportIds: List<String>,
        lang: String,
    ) : ApiResult<SportModel>
}
