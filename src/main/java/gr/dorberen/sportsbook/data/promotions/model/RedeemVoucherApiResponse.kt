/*
 * Response wrapper that extends BaseApiResponse; its nullable data field holds the redeemed
 * voucher.
 */
package gr.dorberen.sportsbook.data.promotions.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.BaseApiResponse

@JsonClass(generateAdapter = true)
data class RedeemVoucherApiResponse(
    @Json(name = "data")
    val data: RedeemVoucherApiResponseData?
) : BaseApiResponse()
