package unnamed

class UpdateLoyaltyRewardsUseCase(
    private val repository: LoyaltyMissionRepository
) {
    suspend operator fun invoke(msisdn: String, uuid: String, playerId: String) {
        // Failures are logged and not rethrown, so callers never see an exception here.
        try {
            repository.updateLoyaltyRewards(msisdn, uuid, playerId)
        } catch (error: Exception) {
            LogFactory.getLogger(UpdateLoyaltyRewardsUseCase::class.simpleName.toString()).error(error)
        }
    }
}
