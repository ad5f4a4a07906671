/*
 * Holds one decoded board as seven nullable fields, so any key absent from the JSON simply stays
 * null.
 */
package gr.dorberen.store.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteBoard(
    val betType: Int?,
    val boardId: Int?,
    val systemId: Int?,
    val multipliers: Int?,
    val panels: List<RemotePanel>?,
    val quickPick: Boolean?,
    val extendedBetting: RemoteExtendedBetting?
)
