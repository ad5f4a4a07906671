/*
 * Wraps the login data in a nullable responseData field for JSON parsing.
 */
package gr.dorberen.store.data.opapplay.login.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteOpapPlayLoginResponse(
    val responseData: RemoteOpapPlayLoginData?,
)
