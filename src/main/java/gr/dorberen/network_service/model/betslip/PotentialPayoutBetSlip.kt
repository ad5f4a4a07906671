/*
 * Holds six nullable string fields, each mapped by @Json to a JSON key of the same name, and
 * marked with @JsonClass so Moshi uses an adapter class for it.
 */
package gr.dorberen.network_service.model.betslip

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PotentialPayoutBetSlip(
    @Json(name = "type")
    val type: String?,
    @Json(name = "winPlaceOverrideRef")
    val winPlaceOverrideRef: String?,
    @Json(name = "value")
    val value: String?,
    @Json(name = "totalWinnings")
    val totalWinnings: String?,
    @Json(name = "tax")
    val tax: String?,
    @Json(name = "returns")
    val returns: String?
)
