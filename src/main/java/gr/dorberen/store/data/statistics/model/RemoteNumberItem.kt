/*
 * Holds sign as Int and repeats and delays as Long, each nullable.
 */
package gr.dorberen.store.data.statistics.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteNumberItem(
        val sign: Int?,
        val repeats: Long?,
        val delays: Long?
)
