package gr.dorberen.sportsbook.domain.model.reusable

import com.squareup.moshi.JsonClass
import unnamed.createStateFlow
import kotlin.jvm.Transient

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
     * Seeded once with decimal's value at construction, so reassigning decimal later does not
     * update this flow.
     */
    @Transient
    val decimalFlow = createStateFlow(decimal)
}
