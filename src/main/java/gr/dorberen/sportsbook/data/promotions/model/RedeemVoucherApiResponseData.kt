/*
 * Voucher record returned by a redemption. Identifiers, dates, status and amount all arrive as
 * nullable strings, but freebetTokens is a non-null list, so its adapter rejects a response that
 * omits it or sends null.
 */
package gr.dorberen.sportsbook.data.promotions.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import gr.dorberen.network_service.model.betslip.FreeBetTokens

@JsonClass(generateAdapter = true)
data class RedeemVoucherApiResponseData(
    @Json(name = "id")
    val id: String?,
    @Json(name = "creationDate")
    val creationDate: String?,
    @Json(name = "updatedDate")
    val updatedDate: String?,
    @Json(name = "expiryDate")
    val expiryDate: String?,
    @Json(name = "barcode")
    val barcode: String?,
    @Json(name = "status")
    val status: String?,
    @Json(name = "voucherAmount")
    val voucherAmount: String?,
    @Json(name = "campaignRef")
    val campaignRef: String?,
    @Json(name = "freebetTokens")
    val freebetTokens: List<FreeBetTokens>
)
