/*
 * Hands a player id to the repository's linkPlayerId from a suspend call.
 */
package unnamed

class PlayerRefresher(private val repository: AccountRepository) {
    suspend fun refresh(playerId: String) {
        repository.linkPlayerId(playerId)
    }
}
