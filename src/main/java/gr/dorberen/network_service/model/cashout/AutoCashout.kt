/*
 * Holds one required status string, read from and written to the JSON key status.
 */
package gr.dorberen.network_service.model.cashout

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AutoCashout(
    @Json(name = "status") val status: String
)
