/*
 * Holds a live draw animation read from JSON: optional start and end timestamps, its steps and
 * kino bonus entries, all nullable.
 */
package gr.dorberen.store.data.draws.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteLiveDrawAnimation(
    val startTimestamp: Long?,

    val endTimestamp: Long?,

    val steps: List<RemoteLiveDrawStep>?,

    val kinoBonus: List<RemoteKinoBonus>?,
)
