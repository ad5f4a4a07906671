/*
 * Holds an optional list of number items read from the numInfo key.
 */
package gr.dorberen.store.data.statistics.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteNumbersInfo(
  val numInfo: List<RemoteNumberItem>?,
)
