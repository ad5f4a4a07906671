/*
 * Holds a draw time string and two nullable Long values, oddEven and winCol, parsed from JSON.
 */
package gr.dorberen.store.data.statistics.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemotePreviousDraw(
    val drawTime: String?,
    val oddEven: Long?,
    val winCol: Long?,
)
