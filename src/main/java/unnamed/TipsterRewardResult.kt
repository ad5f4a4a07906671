/*
 * Holds either a loyalty daily reward or an error with a nullable code.
 */
package unnamed

sealed class TipsterRewardResult {
    data class Success(val reward: LoyaltyDailyReward) : TipsterRewardResult()
    data class Error(val code: String?) : TipsterRewardResult()
}
