/*
 * Asks the loyalty repository to fetch a member's scratch games and returns nothing to the caller.
 */
package unnamed

import timber.log.Timber

class GetMissionsScratchGamesUseCase(private val repository: LoyaltyRepository) {
    /** Failures are logged and not rethrown. */
    suspend operator fun invoke(msisdn: String, uuid: String, playerId: String?) {
        try {
            // playerId may be null and is passed on unchanged.
            repository.getScratchGames(msisdn, uuid, playerId)
        } catch (exception: Exception) {
            Timber.tag(GetMissionsScratchGamesUseCase::class.simpleName.toString()).e(exception)
        }
    }
}
