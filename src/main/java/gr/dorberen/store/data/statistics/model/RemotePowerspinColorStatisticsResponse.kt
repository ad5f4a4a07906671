/*
 * Holds optional wheel statistics for four color keys: none, red, green and blue, each of which
 * may be absent.
 */
package gr.dorberen.store.data.statistics.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemotePowerspinColorStatisticsResponse(
  val none: RemotePowerspinSidebetsColorsWheel?,
  val red: RemotePowerspinSidebetsColorsWheel?,
  val green: RemotePowerspinSidebetsColorsWheel?,
  val blue: RemotePowerspinSidebetsColorsWheel?,
)
