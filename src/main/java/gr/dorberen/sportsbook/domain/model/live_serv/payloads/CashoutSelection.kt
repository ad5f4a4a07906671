/*
 * Holds one selection's cashout state (id, cashoutStatus, settled and resulted flags, result), all
 * nullable, so missing JSON keys become null.
 */
package gr.dorberen.sportsbook.domain.model.live_serv.payloads

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CashoutSelection(
    @Json(name = "id") val id: String?,
    @Json(name = "cashoutStatus") val cashoutStatus: String?,
    @Json(name = "isSettled") val isSettled: Boolean?,
    @Json(name = "isResulted") val isResulted: Boolean?,
    @Json(name = "result") val result: String?,
)
