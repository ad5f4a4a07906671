/*
 * Wraps a single nullable responseData field that holds the cashless status amounts.
 */
package gr.dorberen.store.data.opapplay.login.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteOpapPlayCashlessStatusResponse(
    val responseData: RemoteOpapPlayCashlessStatusData?,
)
