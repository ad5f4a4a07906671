/*
 * Models a token response as eight nullable strings, so any key may be absent or null, including
 * numeric-looking ones such as expires_in. Each field is keyed by its JSON name, among them the
 * hyphenated not-before-policy, and the class extends BaseResponse.
 */
package gr.dorberen.network_open_id.network.model.authentication

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.BaseResponse

@JsonClass(generateAdapter = true)
data class AuthenticationApiResponse(
        @Json(name = "access_token") val accessToken: String?,
        @Json(name = "expires_in") val expiresIn: String?,
        @Json(name = "refresh_expires_in") val refreshExpiresIn: String?,
        @Json(name = "refresh_token") val refreshToken: String?,
        @Json(name = "token_type") val tokenType: String?,
        @Json(name = "not-before-policy") val notBeforePolicy: String?,
        @Json(name = "session_state") val sessionState: String?,
        @Json(name = "scope") val scope: String?
) : BaseResponse()
