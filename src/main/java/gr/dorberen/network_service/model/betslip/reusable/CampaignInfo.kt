/*
 * Nullable languageCode and promoMessage strings carried in BonusItem.campaignInfo; Moshi
 * generates its adapter.
 */
package gr.dorberen.network_service.model.betslip.reusable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CampaignInfo(
    @Json(name = "languageCode") val languageCode: String?,
    @Json(name = "promoMessage") val promoMessage: String?
)
