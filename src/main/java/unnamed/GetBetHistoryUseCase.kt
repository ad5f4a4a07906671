package unnamed

import timber.log.Timber

class GetBetHistoryUseCase(private val tipsterRepository: RemoteDataSource) {

    /**
     * Any failure is logged and returned as an empty list, indistinguishable from no history.
     */
    suspend fun getBetHistory(loyaltyId: String?): List<TipsterSlip> {
        return try {
            tipsterRepository.fetchLoyaltyOffers(loyaltyId = loyaltyId)
        } catch (exception: Exception) {
            Timber.tag(GetBetHistoryUseCase::class.simpleName.toString()).e(exception)
            emptyList()
        }
    }
}
