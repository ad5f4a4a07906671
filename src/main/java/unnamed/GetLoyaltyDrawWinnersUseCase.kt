/*
 * Loads a draw's winners from the repository. Any exception is logged and turned into an empty
 * list, so failure and no winners look the same to callers.
 */
package unnamed

import timber.log.Timber

class GetLoyaltyDrawWinnersUseCase(private val repository: LoyaltyRepository) {

    suspend operator fun invoke(drawId: String) : List<LoyaltyDrawWinner> {
        return try {
            repository.getWinners(drawId)
        } catch (exception: Exception) {
            Timber.tag(GetLoyaltyDrawWinnersUseCase::class.simpleName.toString()).e(exception)
            listOf()
        }
    }

}
