/*
 * Holds one tipster search result as parsed from JSON; every property is nullable, and only
 * loyaltyId reads from a differently named key, loyalty_id.
 */
package gr.dorberen.store.data.tipster.model.search

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteTipsterSearchItem(
    @Json(name = "loyalty_id")
    val loyaltyId: String?,
    val avatar: String?,
    val nickname: String?,
    val accountName: String?,
    val street: String?,
    val addressMumber: String?,
    val postalCode: String?,
    val localCommunity: String?,
    val city: String?,
    val points: Double?,
    val followers: String?,
)
