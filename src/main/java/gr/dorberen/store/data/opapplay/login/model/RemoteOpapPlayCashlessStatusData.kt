/*
 * Holds two nullable Double amounts, escrowAmount and transferableAmount.
 */
package gr.dorberen.store.data.opapplay.login.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteOpapPlayCashlessStatusData(
    val escrowAmount: Double?,
    val transferableAmount: Double?,
)
