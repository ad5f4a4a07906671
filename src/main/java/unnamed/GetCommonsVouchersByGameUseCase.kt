/*
 * Fetches vouchers for a game and status filter, and turns any thrown exception into a null
 * result.
 */
package unnamed

import timber.log.Timber

class GetCommonsVouchersByGameUseCase(
    private val repository: VoucherService,
) {
    suspend operator fun invoke(
        game: GameCategory2,
        status: Array<String>,
    ): List<Voucher>? {
        return try {
            repository.fetchGameItems(game, status)
        } catch (e: Exception) {
            // Logs under the class's simple name before returning null.
            Timber.tag(GetCommonsVouchersByGameUseCase::class.simpleName.toString()).e(e)
            null
        }
    }
}
