/*
 * Passes a barcode list to the repository's wager-winnings call and returns nothing. Any exception
 * is logged and not rethrown.
 */
package unnamed

import timber.log.Timber

class GetWagerWinningsUseCase(
    private val repository: BetRepository2
) {
    suspend fun getWagerWinnings(barcodeList: List<String>) {
        try {
            repository.getWagerWinnings(barcodeList)
        } catch (e: Exception) {
            // The log tag is the class's simple name.
            Timber.tag(GetWagerWinningsUseCase::class.simpleName.toString()).e(e)
        }
    }
}
