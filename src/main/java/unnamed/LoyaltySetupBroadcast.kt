package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The player's loyalty status as last fetched (tiers and the player's place in them), and whether
 * the daily reward is open to the player, for the screens that show them.
 */
class LoyaltySetupBroadcast {
    private val mutableProgress = MutableStateFlow<LoyaltyProgress?>(null)
    val progress: StateFlow<LoyaltyProgress?> = mutableProgress.asStateFlow()

    private val dailyRewardEligible = MutableStateFlow(false)

    suspend fun emitProgress(progress: LoyaltyProgress?) {
        mutableProgress.emit(progress)
    }

    fun updateEligibility(eligible: Boolean) {
        dailyRewardEligible.value = eligible
    }

    fun dailyRewardsEnabled(): Flow<Boolean> = dailyRewardEligible

    private val funWheelEligible = MutableStateFlow(false)

    fun updateFunWheelEligibility(eligible: Boolean) {
        funWheelEligible.value = eligible
    }

    /** Whether the fun wheel is open to the player, for the loyalty dashboard's header. */
    fun funWheelEligibilityFlow(): Flow<Boolean> = funWheelEligible
}
