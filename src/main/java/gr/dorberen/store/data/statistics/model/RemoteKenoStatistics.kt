/*
 * Groups column side-bet data with big-win and system big-win lists, all nullable.
 */
package gr.dorberen.store.data.statistics.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteKenoStatistics(
    val columns: RemoteColumnsSideBets?,
    val bigWins: RemoteKino?,
    val systemBigWins: RemoteKino?
)
