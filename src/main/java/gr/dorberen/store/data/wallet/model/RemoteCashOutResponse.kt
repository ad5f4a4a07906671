/*
 * Cash-out reply pairing an optional voucher with an optional VoucherStatus.
 */
package gr.dorberen.store.data.wallet.model

import com.squareup.moshi.JsonClass

import unnamed.VoucherStatus

@JsonClass(generateAdapter = true)
public data class RemoteCashOutResponse(
    public val voucher: RemoteVoucher?,
    public val status: VoucherStatus?
)
