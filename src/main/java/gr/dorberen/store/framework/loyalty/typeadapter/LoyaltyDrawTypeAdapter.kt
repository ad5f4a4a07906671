/*
 * Maps draw period strings from JSON to DrawType for Moshi, one string per value.
 */
package gr.dorberen.store.framework.loyalty.typeadapter

import com.squareup.moshi.FromJson

import gr.dorberen.store.domain.loyalty.draw.entity.DrawType

internal class LoyaltyDrawTypeAdapter {
    @FromJson
    fun fromJson(value: String?): DrawType? {
        // Matching is exact and case-sensitive, so "Daily" or a null input yields null rather than
        // DAILY.
        return when (value) {
            "daily" -> DrawType.DAILY
            "monthly" -> DrawType.MONTHLY
            "weekly" -> DrawType.WEEKLY
            else -> null
        }
    }

}
