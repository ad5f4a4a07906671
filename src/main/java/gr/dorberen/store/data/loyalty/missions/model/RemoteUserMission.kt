/*
 * Holds a user's mission progress as decoded from JSON, every field nullable.
 */
package gr.dorberen.store.data.loyalty.missions.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteUserMission(
    val claimed: Int?,
    val amount: String?,
    val slips: Int?,
    val tier: Int?,
)
