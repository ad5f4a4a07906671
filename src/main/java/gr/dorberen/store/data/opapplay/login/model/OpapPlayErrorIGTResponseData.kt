/*
 * Holds a nested error object and a login attempt count kept as a nullable Int.
 */
package gr.dorberen.store.data.opapplay.login.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OpapPlayErrorIGTResponseData(
    val error: OpapPlayErrorIGTResponseError?,
    val loginAttempts: Int?,
)
