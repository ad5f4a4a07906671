/*
 * A slip: its id, read from the "slip_id" key, and its list of bets.
 */
package gr.dorberen.store.data.tipster.model.slip

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteTipsterSlip(
    @Json(name = "slip_id") val id: String?,
    val bets: List<RemoteTipsterBet>?
)
