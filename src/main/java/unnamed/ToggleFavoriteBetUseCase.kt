/*
 * Sets a bet's favorite flag through the repository.
 */
package unnamed

import timber.log.Timber

class ToggleFavoriteBetUseCase(
    private val repository: BetRepository2
) {
    suspend fun toggleFavorite(id: Int, isFavorite: Boolean) {
        // Failures are logged under the class's simple name instead of being rethrown, so callers
        // get no signal that the update failed.
        try {
            repository.setFavorite(id, isFavorite)
        } catch (e: Exception) {
            Timber.tag(tag = ToggleFavoriteBetUseCase::class.simpleName.toString()).e(e)
        }
    }
}
