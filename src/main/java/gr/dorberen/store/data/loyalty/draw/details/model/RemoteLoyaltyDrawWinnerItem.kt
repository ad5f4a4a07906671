/*
 * Holds one winner entry: a reward string and an msisdn string, both nullable.
 */
package gr.dorberen.store.data.loyalty.draw.details.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteLoyaltyDrawWinnerItem(
    val reward: String?,
    val msisdn: String?
)
