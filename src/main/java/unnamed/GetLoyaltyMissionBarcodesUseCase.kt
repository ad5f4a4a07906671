package unnamed

class GetLoyaltyMissionBarcodesUseCase(
    private val repository: LoyaltyRepository
) {
    suspend fun getMissionBarcodes(missionId: String?): List<LoyaltyMissionBarcodeItem> {
        // Failures are logged, then returned as an empty list, the same as no barcodes.
        return try {
            repository.getMissionBarcodes(missionId)
        } catch (e: Exception) {
            Logger3.tag(GetLoyaltyMissionBarcodesUseCase::class.simpleName.toString()).error(e)
            emptyList()
        }
    }
}
