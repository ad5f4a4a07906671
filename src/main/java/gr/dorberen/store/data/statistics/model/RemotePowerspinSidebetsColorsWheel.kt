/*
 * Pairs an optional delay count with an optional occurrence count.
 */
package gr.dorberen.store.data.statistics.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemotePowerspinSidebetsColorsWheel(
    val delay: Long?,
    val occurrence: Long?,
)
