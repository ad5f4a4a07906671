/*
 * Groups one RemotePowerspinColorStatisticsResponse per wheel key, w1 to w3, and each is null when
 * that wheel is absent.
 */
package gr.dorberen.store.data.statistics.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemotePowerspinSidebetsColorsByWheel(
    val w1: RemotePowerspinColorStatisticsResponse?,
    val w2: RemotePowerspinColorStatisticsResponse?,
    val w3: RemotePowerspinColorStatisticsResponse?,
)
