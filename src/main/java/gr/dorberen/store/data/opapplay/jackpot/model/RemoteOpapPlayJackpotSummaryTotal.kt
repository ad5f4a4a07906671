/*
 * Moshi model holding nullable overall winners and amount Long values.
 */
package gr.dorberen.store.data.opapplay.jackpot.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteOpapPlayJackpotSummaryTotal(
    val winners: Long?,
    val amount: Long?,
)
