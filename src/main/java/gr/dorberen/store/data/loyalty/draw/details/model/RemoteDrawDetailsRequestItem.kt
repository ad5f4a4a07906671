/*
 * Carries the single id sent when asking for draw details.
 */
package gr.dorberen.store.data.loyalty.draw.details.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteDrawDetailsRequestItem(
    val id: String?,
)
