/*
 * Holds two optional winner records, commonWin and highWinner, that share one type.
 */
package gr.dorberen.store.data.statistics.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemotePowerspinDrawStatsResponse(
  val commonWin: RemotePowerspinHighWinnerResponse?,
  val highWinner: RemotePowerspinHighWinnerResponse?,
)
