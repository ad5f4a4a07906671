/*
 * Carries four nullable string fields; Moshi serializes it through the adapter that
 * generateAdapter = true requests.
 */
package gr.dorberen.store.data.wallet.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VoucherStatusRequest(
    val status: String?,
    val appliedGame: String?,
    val retailerId: String?,
    val terminalId: String?,
)
