/*
 * Holds six nullable Int fields whose JSON adapter Moshi generates from the annotation.
 */
package gr.dorberen.store.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteSummary(
    val winning: Int?,
    val expired: Int?,
    val paid: Int?,
    val nonWinning: Int?,
    val pending: Int?,
    val claimed: Int?
)
