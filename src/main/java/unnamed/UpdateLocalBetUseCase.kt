package unnamed

import timber.log.Timber

/**
 * Brings one bet, by its barcode, up to date from the wager service.
 */
class UpdateLocalBetUseCase(private val repository: BetsRepository) {
    suspend operator fun invoke(barcode: String) {
        // Failures are logged and swallowed, as for the bets of a game (UpdateLocalBetsUseCase).
        try {
            repository.findVoucherByBarcode(barcode)
        } catch (e: Exception) {
            Timber.tag(UpdateLocalBetUseCase::class.simpleName.toString()).e(e)
        }
    }
}
