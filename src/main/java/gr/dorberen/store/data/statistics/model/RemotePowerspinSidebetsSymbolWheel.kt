/*
 * Holds two nullable Long counts for one symbol wheel: delay and occurrence.
 */
package gr.dorberen.store.data.statistics.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemotePowerspinSidebetsSymbolWheel(
    val delay: Long?,
    val occurrence: Long?
)
