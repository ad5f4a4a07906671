/*
 * Wraps the nullable messageType string carried in a cashout message header.
 */
package gr.dorberen.sportsbook.domain.model.live_serv.payloads

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CashoutHeader(
    @Json(name = "messageType") val messageType: String?,
)
