package unnamed

import gr.dorberen.store.domain.findsuccess.entity.TicketProvider

/**
 * Encapsulates the loyalty‑bet‑slip logic; requires full PromotionsCache,
 * LoyaltySetupBroadcast, and LoyaltyStateMapper.
 */
class LoyaltyBetSlipBuilder(
    private val loyaltySetupBroadcast: LoyaltySetupBroadcast,
    private val placeBetRewardManager: PromotionsCache,
    private val loyaltyCoreUiMapper: LoyaltyStateMapper
) {
    /**
     * Builds the loyalty UI state for the bet slip.
     * @param ticketProvider provider of the ticket, selects the unsettled message
     * @param onProgressUpdated callback to update the loyalty progress object
     * @return LoyaltyCoreUiState or null
     */
    fun buildBetSlip(
        ticketProvider: TicketProvider?,
        onProgressUpdated: (LoyaltyProgress?) -> Unit
    ): LoyaltyCoreUiState? {
        // Read before the null check below so the callback and mapper get whatever state the
        // broadcaster holds, which may be null.
        val loyaltyProgress = loyaltySetupBroadcast.progress.value
        // Without reward progress nothing is built and the callback is never called.
        val bonusDetails = placeBetRewardManager.loyaltyProgress ?: return null

        val currentCount = bonusDetails.user?.coins?.toIntOrNull()
        val bettedCount = loyaltyProgress?.user?.coins?.toIntOrNull()

        val requiredAmount = bonusDetails.user?.euros?.toDouble()
        val earnedAmount = loyaltyProgress?.user?.euros?.toDouble()

        val currentRank = loyaltyProgress?.user?.rank
        val userTierDetails = loyaltyProgress?.tiers?.find { it.rank == currentRank }

        // Levels whose coins do not parse rank as 0.0, but the winner is parsed again, so if no
        // level parses this ends up null.
        val maxCategoryCost = userTierDetails?.levels?.maxByOrNull {
            it.coins?.toDoubleOrNull() ?: 0.0
        }?.coins?.toDoubleOrNull()

        // The && binds tighter than ||. A state is built when any value is missing, or when earned
        // is below the top level cost and differs from the required amount. Otherwise null is
        // returned and the callback is skipped.
        if (requiredAmount == null || earnedAmount == null || maxCategoryCost == null
            || earnedAmount < maxCategoryCost && requiredAmount != earnedAmount
        ) {
            // The player's coins and euros become the reward's (euros kept when the reward has
            // none). If no state was broadcast, the callback and mapper receive null.
            val updatedProgress = loyaltyProgress?.copy(
                user = loyaltyProgress.user?.copy(
                    coins = currentCount?.toString(),
                    euros = requiredAmount?.toFloat() ?: loyaltyProgress.user.euros
                )
            )
            onProgressUpdated(updatedProgress)
            val loyaltyUiState = loyaltyCoreUiMapper.buildState(updatedProgress, null)
            val nextLevelMilestone = bonusDetails.user?.level?.toDoubleOrNull()
            // The unsettled text only shows when there is no next milestone and the reward count
            // exceeds the earned points.
            if (bettedCount != null && currentCount != null &&
                nextLevelMilestone == null && currentCount > bettedCount
            ) {
                when (ticketProvider) {
                    TicketProvider.OPEN_BET -> {
                        loyaltyUiState?.unsettledText?.value =
                            ResourceText(R.string.loyalty_bet_slip_open_bet_unsettled)
                    }
                    else -> {
                        loyaltyUiState?.unsettledText?.value =
                            ResourceText(R.string.loyalty_bet_slip_unsettled)
                    }
                }
            }
            return loyaltyUiState
        }
        return null
    }
}
