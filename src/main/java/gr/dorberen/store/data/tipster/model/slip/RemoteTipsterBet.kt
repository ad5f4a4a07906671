/*
 * One bet: id read from the "bet_id" key, odds and type as strings, plus its outcomes; every field
 * is nullable.
 */
package gr.dorberen.store.data.tipster.model.slip

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteTipsterBet(
    @Json(name = "bet_id") val id: String?,
    val odds: String?,
    val type: String?,
    val outcomes: List<RemoteTipsterBetOutcome>?
)
