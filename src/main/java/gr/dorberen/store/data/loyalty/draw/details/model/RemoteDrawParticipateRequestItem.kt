/*
 * Pairs an id with an integer participate value for a participation request.
 */
package gr.dorberen.store.data.loyalty.draw.details.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteDrawParticipateRequestItem(
    val id: String?,
    val participate: Int?,
)
