package unnamed

import gr.dorberen.store.domain.game.OpapGame
import timber.log.Timber

/**
 * Fetches the member's loyalty vouchers claimed for a game (BetsRepository sends them to the game's
 * broadcast). A failure is logged and swallowed, as the other bet use cases do.
 */
class GetLoyaltyVouchersUseCase(private val repository: BetsRepository) {

    suspend fun getLoyaltyVouchers(game: OpapGame) {
        try {
            repository.getLoyaltyVouchers(game)
        } catch (e: Exception) {
            Timber.tag(GetLoyaltyVouchersUseCase::class.simpleName.toString()).e(e)
        }
    }

    suspend operator fun invoke(game: OpapGame) = getLoyaltyVouchers(game)
}
