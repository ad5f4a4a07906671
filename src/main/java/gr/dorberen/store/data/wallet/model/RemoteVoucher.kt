/*
 * Holds one voucher record with every field nullable; RemoteVoucherJsonAdapter leaves a field null
 * when its key is absent.
 */
package gr.dorberen.store.data.wallet.model

import com.squareup.moshi.JsonClass
import gr.dorberen.store.domain.wallet.entity.WalletVoucherStatus

@JsonClass(generateAdapter = true)
data class RemoteVoucher(
    val voucherId: String?,
    val amount: Double?,
    val retailerId: Long?,
    val terminalId: String?,
    val channelId: Long?,
    val userId: Long?,
    val type: String?,
    val issueDate: String?,
    val status: WalletVoucherStatus?,
    val voucherProvider: String?,
    val operatorId: Long?,
)
