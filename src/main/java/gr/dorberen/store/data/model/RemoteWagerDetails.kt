/*
 * Nullable wager details: boards, columns, cost, participating draws, status strings, multipliers
 * and discount.
 */
package gr.dorberen.store.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteWagerDetails(
	val boards: List<RemoteBoard>?,
	val columns: Int?,
	val cost: Double?,
	val participatingDraws: RemoteDraws?,
	val status: String?,
	val blockStatus: String?,
	val multipliers: Int?,
	val discount: Double?
)
