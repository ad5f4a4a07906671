/*
 * One entry of the "bar" list: a numeric value with an integer reward.
 */
package gr.dorberen.store.data.loyalty.playandget.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemotePlayAndGetBar(
    val value: Double?,
    val reward: Int?
)
