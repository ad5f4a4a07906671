/*
 * Describes one follower as ten nullable strings covering identifiers, display data and address
 * parts; only loyaltyId uses a different JSON key, loyalty_id.
 */
package gr.dorberen.store.data.tipster.model.follower

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteTipsterFollowerItem(
    @Json(name = "loyalty_id")
    val loyaltyId: String?,
    val avatar: String?,
    val nickname: String?,
    val accountName: String?,
    val storeManagerName: String?,
    val street: String?,
    val addressMumber: String?,
    val postalCode: String?,
    val localCommunity: String?,
    val city: String?,
)
