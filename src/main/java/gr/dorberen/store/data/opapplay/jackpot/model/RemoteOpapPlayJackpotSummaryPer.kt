/*
 * Moshi model of one entry: name, type, order, winners and amount, all nullable.
 */
package gr.dorberen.store.data.opapplay.jackpot.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteOpapPlayJackpotSummaryPer(
    val name: String?,
    val type: String?,
    val order: Long?,
    val winners: Long?,
    val amount: Long?,
)
