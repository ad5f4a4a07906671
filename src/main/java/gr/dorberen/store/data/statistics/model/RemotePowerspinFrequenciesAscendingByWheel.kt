/*
 * Holds optional frequency lists for three wheels, under the keys w1, w2 and w3.
 */
package gr.dorberen.store.data.statistics.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemotePowerspinFrequenciesAscendingByWheel(
  val w1: List<RemotePowerspinFrequenciesWheel>?,
  val w2: List<RemotePowerspinFrequenciesWheel>?,
  val w3: List<RemotePowerspinFrequenciesWheel>?,
)
