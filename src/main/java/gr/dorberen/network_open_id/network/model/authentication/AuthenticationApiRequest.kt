/*
 * Carries five required strings (client id, redirect URI, code, grant type and client secret),
 * each mapped to a snake_case JSON key.
 */
package gr.dorberen.network_open_id.network.model.authentication

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthenticationApiRequest(
        @Json(name = "client_id") val clientId: String,
        @Json(name = "redirect_uri") val redirectUri: String,
        @Json(name = "code") val code: String,
        @Json(name = "grant_type") val grantType: String,
        @Json(name = "client_secret") val clientSecret: String
)
