/*
 * Holds three nullable values, all of type RemotePowerspinOverUnderStatisticsResponse. JsonClass
 * marks the class so that Moshi uses a dedicated adapter for it.
 */
package gr.dorberen.store.data.statistics.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemotePowerspinOverUnderByWheel(

    val w1: RemotePowerspinOverUnderStatisticsResponse?,

    val w2: RemotePowerspinOverUnderStatisticsResponse?,

    val w3: RemotePowerspinOverUnderStatisticsResponse?,
)
