package unnamed

class ToggleTipsterFollowUseCase(private val tipsterRepository: RemoteDataSource) {
    /**
     * Failures are logged and swallowed, so callers cannot tell whether the request succeeded.
     */
    suspend fun toggleFollow(loyaltyId: String) {
        try {
            tipsterRepository.claimLoyaltyReward(loyaltyId)
        } catch (e: Exception) {
            LogFactory.getLogger(this::class.simpleName.toString()).error(e)
        }
    }
}
