/*
 * One wheel entry with a number, delay, occurrence and symbol flag, each nullable.
 */
package gr.dorberen.store.data.statistics.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemotePowerspinFrequenciesWheel(
  val number: Int?,
  val delay: Long?,
  val occurrence: Long?,
  val symbol: Boolean?,
)
