package unnamed

import kotlinx.coroutines.flow.Flow

interface SportsDataSource {

    /**
     * Fetches a list of sport IDs.
     * @return A list of sport IDs as strings.
     */
    suspend fun fetchSportIds(): List<String>

    /**
     * Gives the sport IDs as a Flow rather than a single list.
     */
    suspend fun fetchSportIdsResult(): Flow<List<String>>

    suspend fun updateCompetition(sportId: String, competitionId: String)


}
