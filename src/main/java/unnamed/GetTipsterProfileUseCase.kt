package unnamed

class GetTipsterProfileUseCase(
    private val tipsterRepository: RemoteDataSource
) {

    suspend fun getTipsterProfile(
        loyaltyId: String
    ): TipsterProfile? {
        // Any Exception is logged under this class's simple name and becomes null.
        return try {
            tipsterRepository.fetchLoyaltyHistory(loyaltyId)
        } catch (e: Exception) {
            sh5.h(GetTipsterProfileUseCase::class.simpleName.toString()).c(e)
            null
        }
    }

}
