/*
 * Holds one wheel's over, under and none figures, and any of the three may be absent and left
 * null.
 */
package gr.dorberen.store.data.statistics.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemotePowerspinOverUnderStatisticsResponse(
    val over: RemotePowerspinSidebetsUnderOver?,
    val under: RemotePowerspinSidebetsUnderOver?,
    val none: RemotePowerspinSidebetsUnderOver?,
)
