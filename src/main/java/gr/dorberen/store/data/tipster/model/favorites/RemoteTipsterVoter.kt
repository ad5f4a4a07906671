/*
 * Three nullable strings; the @Json annotation maps loyaltyId to the JSON key loyalty_id.
 */
package gr.dorberen.store.data.tipster.model.favorites

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteTipsterVoter(
    @Json(name = "loyalty_id")
    val loyaltyId: String?,
    val nickname: String?,
    val avatar: String?,
)
