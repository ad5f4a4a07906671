/*
 * Holds one tier parsed from JSON by Moshi: an optional float value and an optional reward string.
 */
package gr.dorberen.store.data.loyalty.missions.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteMissionRulesTiers(
    val value: Float?,
    val reward: String?
)
