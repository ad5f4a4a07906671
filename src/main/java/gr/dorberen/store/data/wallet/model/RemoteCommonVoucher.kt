/*
 * Carries one voucher's codes, status, amount and expiration date from JSON, with every property
 * nullable.
 */
package gr.dorberen.store.data.wallet.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteCommonVoucher(
    val commonVoucherCode: String?,
    val gameVerticalVoucherCode: String?,
    val status: String?,
    val amount: Double?,
    val expirationDate: String?,
)
