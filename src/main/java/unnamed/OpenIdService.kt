package unnamed

import gr.dorberen.network_open_id.network.model.authentication.AuthenticationApiResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The OpenID server of the sportsbook login (the realm NetworkConfigProvider's authorization URL
 * names): the authorization code the login page returned is exchanged for tokens at the token
 * endpoint TokenApi refreshes them at; logout ends the session there.
 */
interface OpenIdService {
    @FormUrlEncoded
    @POST("iam-service/auth/realms/openengage/protocol/openid-connect/token")
    suspend fun authenticate(
        @Header("Content-Type") contentType: String,
        @Field("client_id") clientId: String,
        @Field("redirect_uri") redirectUri: String,
        @Field("code") code: String,
        @Field("grant_type") grantType: String,
        @Field("client_secret") clientSecret: String,
    ): Response<AuthenticationApiResponse>

    @POST("iam-service/auth/realms/openengage/protocol/openid-connect/logout")
    suspend fun logout(): Response<Unit>
}
