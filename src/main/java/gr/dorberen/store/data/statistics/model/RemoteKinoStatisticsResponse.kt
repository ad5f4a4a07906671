/*
 * Groups three nullable number blocks, and @JsonClass makes Moshi use
 * RemoteKinoStatisticsResponseJsonAdapter for this type.
 */
package gr.dorberen.store.data.statistics.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteKinoStatisticsResponse(
        val numsInfo: RemoteNumbersInfo?,
        val numsInfoBonusRepeats: RemoteNumberBonusRepeats?,
        val numsInfoBonusDelays: RemoteNumberBonusDelays?
)
