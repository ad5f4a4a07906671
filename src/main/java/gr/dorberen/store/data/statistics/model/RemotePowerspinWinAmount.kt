/*
 * Wraps a single nullable amount read from a JSON object.
 */
package gr.dorberen.store.data.statistics.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemotePowerspinWinAmount(
    val amount: Double?,
)
