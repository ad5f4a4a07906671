package unnamed

/** Records whether the daily reward is open to the player, for the screens that offer it. */
class UpdateDailyRewardEligibilityUseCase(private val loyaltySetupBroadcast: LoyaltySetupBroadcast) {
    suspend operator fun invoke(isEligible: Boolean) = loyaltySetupBroadcast.updateEligibility(isEligible)
}
