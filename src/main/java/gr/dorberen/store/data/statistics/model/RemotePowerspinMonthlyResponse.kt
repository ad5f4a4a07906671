/*
 * Holds one month's entry. The month label, win amount and win wagers may each be absent.
 */
package gr.dorberen.store.data.statistics.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemotePowerspinMonthlyResponse(

    val month: String?,

    val winAmount: RemotePowerspinWinAmount?,

    val winWagers: RemotePowerspinWinWagers?,
)
