/*
 * Login request body that wraps the credentials; request id defaults to 1.
 */
package gr.dorberen.store.data.opapplay.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OpapPlayLoginRequest(val requestData: OpapPlayLoginRequestData, val requestId: Int = 1)
