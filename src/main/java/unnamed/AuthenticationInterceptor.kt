/*
 * Defines a contract for writing tagged log messages at five severity levels, with an optional
 * throwable.
 */
package unnamed

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.KeyValueBuilder
import com.google.firebase.crashlytics.crashlytics
import com.google.firebase.crashlytics.setCustomKeys
import gr.dorberen.login.network.interceptors.InterceptorRefreshTokenFailed
import gr.dorberen.login.network.model.TokenResponse
import java.util.Calendar
import java.util.logging.Level
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class AuthenticationInterceptor constructor(
    val loginStorageUseCaseImpl: LoginStorage,
    private val tokenApi: TokenApi,
    private val refreshTokenConfiguration: RefreshTokenConfiguration,
    val userAccountProvider: UserAccountProvider,
    private val inactivityUseCase: ActivityTracker
) : Interceptor {

    /**
     * Sends the stored refresh token together with the client id, secret, grant type and content
     * type from configuration. It is suspend, so it is only reached through runBlocking in
     * refreshToken.
     */
    private suspend fun callRefreshTokenApi(): retrofit2.Response<TokenResponse> = tokenApi.refreshToken(
        contentType = refreshTokenConfiguration.contentType,
        refreshToken = loginStorageUseCaseImpl.getRefreshToken(),
        clientId = refreshTokenConfiguration.clientId,
        grantType = refreshTokenConfiguration.grantType,
        clientSecret = refreshTokenConfiguration.clientSecret
    )

    private fun refreshToken(
        requestBuilder: Request.Builder,
        chain: Interceptor.Chain
    ): Response = runBlocking {
        val response = callRefreshTokenApi()

        // A refresh counts as successful only with a 2xx status, a body and a non-empty access
        // token, so a 200 with an empty token takes the failure branch.
        if (response.isSuccessful && response.body() != null && !response.body()?.accessToken.isNullOrEmpty()) {
            response.body()?.run {
                saveTokens(loginStorageUseCaseImpl)
                // The header uses the token read back from storage after saveTokens, not the value
                // from the response body.
                val auth = "Bearer ${loginStorageUseCaseImpl.getAccessToken()}"
                requestBuilder.header("Authorization", auth)
                LogProvider.logger().log(Level.INFO, "Requesting -> Bearer ***")
            }

            return@runBlocking chain.proceed(requestBuilder.build())
        } else {
            val crashlytics = Firebase.crashlytics
            crashlytics.setCustomKeys { setCrashlyticsKeys(this@AuthenticationInterceptor, chain, this) }
            crashlytics.log("REFRESH_TOKEN_FAILED")
            crashlytics.recordException(InterceptorRefreshTokenFailed())
        }

        // Reached after a failed refresh: the request proceeds without this method adding an
        // Authorization header.
        return@runBlocking chain.proceed(requestBuilder.build())

    }

    private fun attachTokenOrRefresh(
        accessToken: String,
        requestBuilder: Request.Builder,
        chain: Interceptor.Chain
    ): Response {

        // The expiry must be strictly later than now. An expiry equal to or before the current
        // time goes to refreshToken, which ignores accessToken and attaches the newly stored token
        // instead.
        if (loginStorageUseCaseImpl.getTokenExpirationDate().after(Calendar.getInstance().time)) {
            val auth = "Bearer $accessToken"
            LogProvider.logger().log(Level.INFO, "Authorization -> Bearer ***")
            requestBuilder.header("Authorization", auth)

            // Activity is recorded only once a last-activity date exists, so an authenticated
            // request by itself does not set a first activity date.
            if (inactivityUseCase.getLastActivityDate() != 0L) {
                inactivityUseCase.recordActivity()
            }

            return chain.proceed(requestBuilder.build())
        } else {
            LogProvider.logger().log(
                Level.INFO,
                "Refreshing token for call: ${chain.request().url} because token expired: ${loginStorageUseCaseImpl.getTokenExpirationDate()}"
            )
            return refreshToken(requestBuilder, chain)
        }
    }

    private fun proceedWithoutToken(
        requestBuilder: Request.Builder,
        chain: Interceptor.Chain
    ): Response {
        return chain.proceed(requestBuilder.build())
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val requestBuilder = request.newBuilder()

        // Token checks and refreshes run one call at a time
        return synchronized(this) {
            // Order matters: the interceptable check runs first, so a request that is both
            // non-interceptable and dummy proceeds untouched rather than getting the local
            // response.
            when {
                !RequestChecks.isInterceptable(request) -> {
                    proceedWithoutToken(requestBuilder, chain)
                }
                RequestChecks.isDummyRequest(request) -> {
                    // orEmpty maps a null token to an empty string, so a null token and an empty
                    // one both take the local-response path.
                    val accessToken = loginStorageUseCaseImpl.getAccessToken().orEmpty()
                    if (accessToken.isNotEmpty() && userAccountProvider.userAccountFlow.value.isLoggedIn) {
                        attachTokenOrRefresh(accessToken, requestBuilder, chain)
                    } else {
                        // Return a mocked 600 response and avoid calling the server
                        Response.Builder()
                            .code(600)
                            .body("".toResponseBody(null))
                            .protocol(Protocol.HTTP_2)
                            .message("Dummy response")
                            .request(chain.request())
                            .build()
                    }
                }
                else -> {
                    // Regular requests still go out, just without a token, when the user is logged
                    // out or no token is stored.
                    val accessToken = loginStorageUseCaseImpl.getAccessToken().orEmpty()

                    if (accessToken.isNotEmpty() && userAccountProvider.userAccountFlow.value.isLoggedIn) {
                        attachTokenOrRefresh(accessToken, requestBuilder, chain)
                    } else {
                        proceedWithoutToken(requestBuilder, chain)
                    }
                }
            }
        }
    }

    /**
     * Called from the setCustomKeys lambda with that builder passed in as crashlytics; it fills
     * the keys describing a failed refresh.
     */
    private fun setCrashlyticsKeys(
        authenticationInterceptor: AuthenticationInterceptor,
        chain: Interceptor.Chain,
        crashlytics: KeyValueBuilder
    ) = with(crashlytics) {
        // Token values are not reported, only whether they are present
        key("ACCESS_TOKEN", !authenticationInterceptor.loginStorageUseCaseImpl.getAccessToken().isNullOrEmpty())
        // Sent as stored, or as an empty string when no creation date exists.
        key("ACCESS_TOKEN_CREATION_DATE", authenticationInterceptor.loginStorageUseCaseImpl.getAccessTokenCreationDate().orEmpty())
        key("REFRESH_TOKEN", !authenticationInterceptor.loginStorageUseCaseImpl.getRefreshToken().isNullOrEmpty())
        // The full request URL is recorded, including any query string.
        key("URL", chain.request().url.toString())
        key("PLAYER_ID", authenticationInterceptor.userAccountProvider.resolveAccountId())
    }
}
