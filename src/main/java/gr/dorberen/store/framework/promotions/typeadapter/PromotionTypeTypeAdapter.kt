/*
 * Maps PromotionType to and from its JSON string, recognising only INSTANT_WIN.
 */
package gr.dorberen.store.framework.promotions.typeadapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

import gr.dorberen.store.domain.promotion.core.entity.PromotionType

class PromotionTypeTypeAdapter {

    @FromJson
    fun fromJson(value: String?): PromotionType? {
        // The match is against INSTANT_WIN's value property rather than its name; every other
        // string, or null, gives null.
        if (value == PromotionType.INSTANT_WIN.value) {
            return PromotionType.INSTANT_WIN
        }
        return null
    }

    @ToJson
    fun toJson(value: PromotionType?): String? {
        // Any other constant, or null, encodes as null.
        if (value == PromotionType.INSTANT_WIN) {
            return PromotionType.INSTANT_WIN.value
        }
        return null
    }
}
