/*
 * Pairs a draw id with a winner count that defaults to 1 when the constructor omits it.
 */
package gr.dorberen.store.data.loyalty.draw.details.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteLoyaltyDrawWinnersRequest(
    val id: String?,
    val winners: Int = 1
)
