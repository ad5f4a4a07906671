package unnamed

class ClaimDailyRewardUseCase(private val repository: LoyaltyRepository) {

    suspend operator fun invoke(): String? {
        // Any Exception is logged and returns null, like a null reply.
        return try {
            repository.claimDailyReward()
        } catch (e: Exception) {
            Logger3.factory.getLogger(ClaimDailyRewardUseCase::class.simpleName.toString()).log(e)
            null
        }
    }
}
