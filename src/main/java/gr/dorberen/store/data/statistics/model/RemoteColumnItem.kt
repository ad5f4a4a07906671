/*
 * Holds one column's sign, delays and repeats as nullable JSON numbers.
 */
package gr.dorberen.store.data.statistics.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteColumnItem(
    val sign: Int?,
    val delays: Long?,
    val repeats: Long?,
)
