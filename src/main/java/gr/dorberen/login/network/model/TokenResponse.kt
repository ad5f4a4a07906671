/*
 * Moshi model of an access and refresh token pair, each defaulting to an empty string when its key
 * is missing.
 */
package gr.dorberen.login.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.BaseResponse

@JsonClass(generateAdapter = true)
data class TokenResponse(
    @Json(name = "access_token")
    val accessToken: String = "",
    @Json(name = "refresh_token")
    val refreshToken: String = "",
) : BaseResponse()
