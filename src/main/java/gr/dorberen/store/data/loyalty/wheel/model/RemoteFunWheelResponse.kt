/*
 * Holds a fun wheel reply decoded by Moshi: the wheel's prize slices from the "wheel" key and the
 * prize won, both nullable.
 */
package gr.dorberen.store.data.loyalty.wheel.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import gr.dorberen.store.data.loyalty.prizes.model.RemoteLoyaltyPrize

@JsonClass(generateAdapter = true)
data class RemoteFunWheelResponse(
    @Json(name = "wheel") val funWheelSetup: List<RemoteFunWheelPrizeSlice>?,
    val prize: RemoteLoyaltyPrize?,
)
