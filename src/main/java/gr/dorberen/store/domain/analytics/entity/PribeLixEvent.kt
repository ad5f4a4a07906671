/*
 * Analytics event payload with a required player id and an optional store id, serialized by Moshi.
 */
package gr.dorberen.store.domain.analytics.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PribeLixEvent(
    val playerId : String,
    val storeId : String?
)
