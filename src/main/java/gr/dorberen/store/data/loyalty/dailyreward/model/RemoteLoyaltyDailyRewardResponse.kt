/*
 * Holds the decoded daily-reward reply: a code, one prize and the list read from the
 * "dailyrewards" key, each left null when its key is absent.
 */
package gr.dorberen.store.data.loyalty.dailyreward.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import gr.dorberen.store.data.loyalty.prizes.model.RemoteLoyaltyPrize
import gr.dorberen.store.data.loyalty.prizes.model.RemoteLoyaltyPrizeType

@JsonClass(generateAdapter = true)
data class RemoteLoyaltyDailyRewardResponse(
    val code: String?,
    val prize: RemoteLoyaltyPrize?,
    @Json(name = "dailyrewards")
    val types: List<RemoteLoyaltyPrizeType>?,
)
