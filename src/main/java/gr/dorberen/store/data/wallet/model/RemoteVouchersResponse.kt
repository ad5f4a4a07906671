/*
 * Pairs a nullable paging block with a nullable list of vouchers.
 */
package gr.dorberen.store.data.wallet.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteVouchersResponse(
    val paging: RemotePaging?,
    val data: List<RemoteVoucher>?,
)
