/*
 * Request body pairing a security token with a request id that defaults to 1 and optional limits
 * data.
 */
package gr.dorberen.store.data.opapplay.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OpapPlayGeneralRequest(
    val securityToken: String,
    val requestId: Int = 1,
    val requestData: OpapPlayLimitsRequestData? = null,
)
