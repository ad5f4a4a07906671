/*
 * Maps each loyalty prize category to a loyalty game type, in two variants that differ only for
 * PNG: pngTypes keeps LoyaltyGameType.PNG while playAndGetTypes gives PLAY_AND_GET.
 */
package unnamed

import gr.dorberen.store.domain.loyalty.prizes.entity.LoyaltyPrizeCategory

object PrizeCategoryTypes {
    val pngTypes = hashMapOf(
        LoyaltyPrizeCategory.FUN_WHEEL to LoyaltyGameType.FUN_WHEEL,
        LoyaltyPrizeCategory.DRAWS to LoyaltyGameType.DRAWS,
        LoyaltyPrizeCategory.WELCOME_GIFT to LoyaltyGameType.WELCOME_GIFT,
        LoyaltyPrizeCategory.AD_HOC_CRM to LoyaltyGameType.AD_HOC_CRM,
        LoyaltyPrizeCategory.MISSIONS to LoyaltyGameType.MISSIONS,
        LoyaltyPrizeCategory.PNG to LoyaltyGameType.PNG,
        LoyaltyPrizeCategory.DAILY_REWARDS to LoyaltyGameType.DAILY_REWARDS,
    )

    /**
     * Same seven keys as pngTypes; both are mutable HashMaps, so a lookup of an absent category
     * returns null.
     */
    val playAndGetTypes = hashMapOf(
        LoyaltyPrizeCategory.FUN_WHEEL to LoyaltyGameType.FUN_WHEEL,
        LoyaltyPrizeCategory.DRAWS to LoyaltyGameType.DRAWS,
        LoyaltyPrizeCategory.WELCOME_GIFT to LoyaltyGameType.WELCOME_GIFT,
        LoyaltyPrizeCategory.AD_HOC_CRM to LoyaltyGameType.AD_HOC_CRM,
        LoyaltyPrizeCategory.MISSIONS to LoyaltyGameType.MISSIONS,
        LoyaltyPrizeCategory.PNG to LoyaltyGameType.PLAY_AND_GET,
        LoyaltyPrizeCategory.DAILY_REWARDS to LoyaltyGameType.DAILY_REWARDS,
    )
}
