/*
 * Holds a bet's maximum and total winnings, tax, bonus and returns as nullable strings read from
 * JSON keys with the same names.
 */
package gr.dorberen.network_service.model.myBets

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PotentialPayoutBetHistory (
    @Json(name = "maxWinnings")
    val maxWinnings: String?,
    @Json(name = "totalWinnings")
    val totalWinnings: String?,
    @Json(name = "tax")
    val tax: String?,
    @Json(name = "bonus")
    val bonus: String?,
    @Json(name = "returns")
    val returns: String?
)
