/*
 * Holds a cashout payload with a required autoCashout and an optional id, poll flag and poll
 * period, none of them defaulted.
 */
package gr.dorberen.network_service.model.cashout

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Data(
        @Json(name = "autoCashout") val autoCashout: AutoCashout,
        @Json(name = "id") val id: String?,
        @Json(name = "poll") val poll: Boolean?,
        @Json(name = "pollPeriod") val pollPeriod: Int?
)
