/*
 * Response model with voucher code, status and expiration date as optional strings and
 * gameVerticalVoucherCode as the only required one; it extends ApiResponse.
 */
package gr.dorberen.network_service.model.common_voucher

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import unnamed.ApiResponse

@JsonClass(generateAdapter = true)
data class CommonVouchersApiResponse (
        @Json(name = "voucherCode") val voucherCode: String?,
        @Json(name = "status") val status: String?,
        @Json(name = "expirationDate") val expirationDate: String?,
        @Json(name = "gameVerticalVoucherCode") val gameVerticalVoucherCode: String
): ApiResponse()
