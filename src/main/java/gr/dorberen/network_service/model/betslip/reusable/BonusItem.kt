/*
 * Nullable bonus fields for a Bet, each mapped by @Json to the same-named JSON key; @JsonClass
 * asks Moshi's code generator for its adapter.
 */
package gr.dorberen.network_service.model.betslip.reusable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BonusItem(
    @Json(name = "type") var type: String?,
    @Json(name = "percentage") val percentage: String?,
    @Json(name = "monetaryValue") val monetaryValue: String?,
    @Json(name = "value") var value: String?,
    @Json(name = "maximumAmount") var maximumAmount: String?,
    @Json(name = "campaignInfo") val campaignInfo: CampaignInfo?
)
