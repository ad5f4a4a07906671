/*
 * Holds one prize tier of a draw, with all fields nullable and metaDrawResults nested as a
 * RemoteMetaDrawResults object.
 */
package gr.dorberen.store.data.draws.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemotePrizeCategory(
    val id: Int?,
    val tierType: Long?,
    val tierLevel: Long?,
    val divident: Double?,
    val winners: Int?,
    val winnersAll: Int?,
    val distributed: Double?,
    val jackpot: Double?,
    val fixed: Double?,
    val categoryType: Int?,
    val gameType: String?,
    val minimumDistributed: Double?,
    val sumDivident: Double?,
    val metaDrawResults: RemoteMetaDrawResults?,
)
