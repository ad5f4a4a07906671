package unnamed

import kotlinx.coroutines.flow.Flow

/** The player's recent sportsbook searches (PopularSearchesUseCaseImpl). */
interface PopularSearchesUseCase {
    fun getPopularSearches(): Flow<List<String>>
    suspend fun addPopularSearch(searchText: String)
    suspend fun removePopularSearch(searchText: String)
}
