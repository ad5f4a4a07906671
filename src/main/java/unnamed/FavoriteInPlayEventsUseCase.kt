package unnamed

import kotlinx.coroutines.flow.Flow

/** The player's favourite in-play events, kept per sport (FavoriteInPlayEventsUseCaseImpl). */
interface FavoriteInPlayEventsUseCase {
    suspend fun getSportIds(): List<String>
    suspend fun addOrRemoveEvent(sportId: String, eventId: String)
    suspend fun getFavoriteEvents(): Flow<List<String>>
    suspend fun removeOutdatedEvents(eventIds: List<String>)
}
