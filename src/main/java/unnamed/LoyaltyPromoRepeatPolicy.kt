/*
 * Decides whether the loyalty promo message repeats. It repeats when there is no last-shown date
 * or when isOlderThanDays(15) holds for it. In that case the current time is saved through the
 * save use case before REPEAT is returned.
 */
package unnamed

import gr.dorberen.store.domain.loyalty.lobby.entity.RepeatLoyaltyPromoMessageResult

class LoyaltyPromoRepeatPolicy(
    private val repository: LoyaltyRepository,
    private val setLoyaltyPromptLastDateShownUseCase: SaveDateUseCase
) {
    companion object

    fun evaluateRepeat(): RepeatLoyaltyPromoMessageResult {
        val lastDate = repository.getLastDateShown()
        return if (lastDate == null || lastDate.isOlderThanDays(15)) {
            setLoyaltyPromptLastDateShownUseCase.saveDate(System.currentTimeMillis())
            RepeatLoyaltyPromoMessageResult.REPEAT
        } else {
            RepeatLoyaltyPromoMessageResult.DONT_REPEAT
        }
    }
}
