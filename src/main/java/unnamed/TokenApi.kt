/*
 * Declares a Retrofit call that posts a form-encoded refresh request to an OpenID Connect token
 * path. It returns the raw Response, so callers check the status and body themselves.
 */
package unnamed

import retrofit2.Response

import gr.dorberen.login.network.model.TokenResponse
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Field
import retrofit2.http.Header
import retrofit2.http.POST

interface TokenApi {
    /**
     * Each Field argument becomes one form parameter, and the caller supplies the Content-Type
     * header value.
     */
    @FormUrlEncoded
    @POST("iam-service/auth/realms/openengage/protocol/openid-connect/token")
    suspend fun refreshToken(
        @Header("Content-Type") contentType: String,
        @Field("refresh_token") refreshToken: String,
        @Field("client_id") clientId: String,
        @Field("grant_type") grantType: String,
        @Field("client_secret") clientSecret: String
    ): Response<TokenResponse>
}
