package unnamed

class GetBetHistoryUseCase(private val tipsterRepository: RemoteDataSource) {

    /**
     * Any failure is logged and returned as an empty list, indistinguishable from no history.
     */
    suspend fun getBetHistory(loyaltyId: String?): List<TipsterSlip> {
        return try {
            tipsterRepository.fetchLoyaltyOffers(loyaltyId = loyaltyId)
        } catch (exception: Exception) {
            AppLogger.getLogger(GetBetHistoryUseCase::class.simpleName.toString()).error(exception)
            emptyList()
        }
    }
}
