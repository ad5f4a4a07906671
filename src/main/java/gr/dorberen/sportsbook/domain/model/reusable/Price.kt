/*
 * Holds one price as read from JSON: decimal text, numerator and denominator, handicap bounds, and
 * a state flow seeded from decimal.
 */
package gr.dorberen.sportsbook.domain.model.reusable

import com.squareup.moshi.JsonClass
import kotlin.jvm.Transient
import kotlinx.coroutines.flow.MutableStateFlow

@JsonClass(generateAdapter = true)
data class Price(
    var decimal: String,
    var denominator: Int,
    var numerator: Long,
    val displayOrder: Int,
    var handicapHigh: String,
    var handicapLow: String,
    val handicapSortRef : String,
    val place: Boolean,
    val priceType: String,
    val priceChanged: Boolean = false
) {
    /**
     * Moshi skips this field; it takes decimal once at construction, so later writes to decimal do
     * not reach it.
     */
    @Transient
    val decimalFlow = MutableStateFlow(decimal)
}
