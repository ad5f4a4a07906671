/*
 * Wraps a nullable list of RemotePreviousDraw entries stored under the JSON key prevDrawInfo.
 */
package gr.dorberen.store.data.statistics.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemotePreviousDraws(
    val prevDrawInfo: List<RemotePreviousDraw>?,
)
