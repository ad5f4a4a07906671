/*
 * Holds one top winner: area, draw time text and win amount, each nullable.
 */
package gr.dorberen.store.data.statistics.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteFireblazeTopWinner(
    val area: String?,
    val drawTm: String?,
    val winAmount: RemotePowerspinWinAmount?
)
