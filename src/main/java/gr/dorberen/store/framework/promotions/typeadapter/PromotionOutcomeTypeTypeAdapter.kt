/*
 * Maps PromotionOutcomeType to and from its JSON string, recognising only REAL_MONEY.
 */
package gr.dorberen.store.framework.promotions.typeadapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

import gr.dorberen.store.domain.promotion.core.entity.PromotionOutcomeType

class PromotionOutcomeTypeTypeAdapter {

    @FromJson
    fun fromJson(value: String?): PromotionOutcomeType? {
        // The wire string is REAL_MONEY's value property, not the constant's name, so changing
        // that property changes what is read and written; every other string gives null.
        if (value == PromotionOutcomeType.REAL_MONEY.value) {
            return PromotionOutcomeType.REAL_MONEY
        }
        return null
    }

    @ToJson
    fun toJson(value: PromotionOutcomeType?): String? {
        // Any other constant, or null, encodes as null.
        if (value == PromotionOutcomeType.REAL_MONEY) {
            return PromotionOutcomeType.REAL_MONEY.value
        }
        return null
    }
}
