/*
 * Wraps the nullable list of winner entries read from the winners key.
 */
package gr.dorberen.store.data.loyalty.draw.details.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteLoyaltyDrawWinners(
    val winners: List<RemoteLoyaltyDrawWinnerItem>?
)
