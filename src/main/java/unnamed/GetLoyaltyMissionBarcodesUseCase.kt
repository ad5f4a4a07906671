/*
 * Loads a mission's barcode items from LoyaltyRepository and passes a null missionId through
 * unchanged. Any Exception is logged through Timber under the class's simple name and becomes an
 * empty list.
 */
package unnamed

import timber.log.Timber

class GetLoyaltyMissionBarcodesUseCase(
    private val repository: LoyaltyRepository
) {
    suspend fun getMissionBarcodes(missionId: String?): List<LoyaltyMissionBarcodeItem> {
        return try {
            repository.getMissionBarcodes(missionId)
        } catch (e: Exception) {
            Timber.tag(GetLoyaltyMissionBarcodesUseCase::class.simpleName.toString()).e(e)
            emptyList()
        }
    }
}
