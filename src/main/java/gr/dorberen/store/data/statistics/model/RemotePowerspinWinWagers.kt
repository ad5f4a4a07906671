/*
 * Holds one nullable Long count, read and written by RemotePowerspinWinWagersJsonAdapter.
 */
package gr.dorberen.store.data.statistics.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemotePowerspinWinWagers(
    val count: Long?,
)
