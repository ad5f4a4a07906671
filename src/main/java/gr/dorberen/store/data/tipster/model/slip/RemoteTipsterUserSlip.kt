/*
 * A slip together with its user fields: likes, time and date as Long, nickname, avatar, and
 * loyaltyId read from the "loyalty_id" key.
 */
package gr.dorberen.store.data.tipster.model.slip

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteTipsterUserSlip(
    val likes: Long?,
    val time: Long?,
    val date: Long?,
    val nickname: String?,
    val avatar: String?,
    val slip: RemoteTipsterSlip?,
    @Json(name = "loyalty_id") val loyaltyId: String?
)
