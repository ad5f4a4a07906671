/*
 * Holds one optional claimWinLimit string under the JSON key of the same name.
 */
package gr.dorberen.network_service.model.cashout

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AutoCashoutApiRequest(
    @Json(name = "claimWinLimit") val claimWinLimit: String?
)
