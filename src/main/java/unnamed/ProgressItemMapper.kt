/*
 * Declares an extension that converts ProgressTiers into a loyalty bet-slip progress model.
 */
package unnamed

internal interface ProgressItemMapper {
    fun ProgressTiers.toProgressItem(): LoyaltyBetSlipProgressUiModel
}
