/*
 * Maps prize source codes from JSON to LoyaltyPrizeCategory for Moshi, collapsing many codes onto
 * a few categories and returning null for codes it does not know.
 */
package gr.dorberen.store.framework.loyalty.typeadapter

import com.squareup.moshi.FromJson

import gr.dorberen.store.domain.loyalty.prizes.entity.LoyaltyPrizeCategory

internal class LoyaltyPrizeCategoryAdapter {

    @FromJson
    fun fromJson(code: String): LoyaltyPrizeCategory? {

        // Lowercasing first makes the match case-insensitive, so "DailyReward" and "DAILYREWARD"
        // both give DAILY_REWARDS, and Kotlin's lowercase() ignores the device locale. "trigger"
        // and "mission" both give MISSIONS, while "crm_mission" goes to AD_HOC_CRM along with the
        // other crm codes.
        return when (code.lowercase()) {
            "dailyreward" -> LoyaltyPrizeCategory.DAILY_REWARDS
            "welcome" -> LoyaltyPrizeCategory.WELCOME_GIFT
            "draws" -> LoyaltyPrizeCategory.DRAWS
            "trigger" -> LoyaltyPrizeCategory.MISSIONS
            "mission" -> LoyaltyPrizeCategory.MISSIONS
            "wof" -> LoyaltyPrizeCategory.FUN_WHEEL
            "png" -> LoyaltyPrizeCategory.PNG
            "adhoc" -> LoyaltyPrizeCategory.AD_HOC_CRM
            "crm_adhoc" -> LoyaltyPrizeCategory.AD_HOC_CRM
            "crm_adhoc_freeassign" -> LoyaltyPrizeCategory.AD_HOC_CRM
            "crm_adhoc_commsoptin" -> LoyaltyPrizeCategory.AD_HOC_CRM
            "crm_mission" -> LoyaltyPrizeCategory.AD_HOC_CRM
            "crm_offertrigger" -> LoyaltyPrizeCategory.AD_HOC_CRM

            else -> null

        }
    }
}
