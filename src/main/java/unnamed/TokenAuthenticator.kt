/*
 * Refreshes the access token when OkHttp reports an authentication challenge, then retries the
 * failed request with a new Bearer header. authenticate caps the number of tries by counting the
 * response chain. It logs the event and reports it to Crashlytics, then calls fetchTokenResponse
 * to exchange the stored refresh token using the configured client values. After that it saves the
 * new tokens and reads the access token back from storage. Calls are serialized on the instance,
 * and each one blocks its thread until the refresh finishes.
 */
package unnamed

import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.setCustomKeys
import gr.dorberen.login.network.authenticator.AuthenticatorRefreshTokenFailed
import gr.dorberen.login.network.authenticator.RefreshToken401
import gr.dorberen.login.network.model.TokenResponse
import kotlinx.coroutines.runBlocking
import java.util.logging.Level

public class TokenAuthenticator(
    private val tokenApi: TokenApi,
    private val loginStorageUseCaseImpl: LoginStorage,
    private val refreshTokenConfiguration: RefreshTokenConfiguration,
    private val userAccountProvider: UserAccountProvider,
) : Authenticator {

    /**
     * Counts this response plus each earlier one linked by priorResponse, so a response with no
     * prior response gives 1, not 0.
     */
    private fun Response.countPriorResponses(): Int =
        generateSequence(this) { it.priorResponse }
            .count()

    /**
     * Reads the refresh token from storage at call time, so it uses whatever token the last save
     * stored.
     */
    private suspend fun fetchTokenResponse(): retrofit2.Response<TokenResponse> {
        val refreshToken = loginStorageUseCaseImpl.getRefreshToken()
        return tokenApi.refreshToken(
            contentType = refreshTokenConfiguration.contentType,
            refreshToken = refreshToken,
            clientId = refreshTokenConfiguration.clientId,
            grantType = refreshTokenConfiguration.grantType,
            clientSecret = refreshTokenConfiguration.clientSecret
        )
    }

    /**
     * synchronized lets only one thread refresh at a time on this instance. runBlocking turns the
     * suspend call into a blocking one on OkHttp's thread. If the token call throws, the exception
     * propagates out of authenticate.
     */
    override fun authenticate(route: Route?, response: Response): Request? =
        synchronized(this) {
            runBlocking {
                // Refresh token only if request has been attempted less than 3 times
                if (response.countPriorResponses() >= 3) {
                    // Example: the first 401 counts 1 and triggers a refresh. If two retries both
                    // get 401, the third response counts 3, and null stops any further tries.
                    return@runBlocking null
                }
                LogProvider.logger().log(
                    Level.INFO,
                    """Refreshing token for call: ${response.request.url} because I got: ${response.code}"""
                )
                // Reports a non-fatal event with the token creation date, URL and account id
                // before the refresh. So each challenge is recorded, even one that later succeeds.
                FirebaseCrashlytics.getInstance().apply {
                    setCustomKeys {
                        key(
                            "ACCESS_TOKEN_CREATION_DATE",
                            loginStorageUseCaseImpl.getAccessTokenCreationDate().orEmpty()
                        )
                        key("URL", response.request.url.toString())
                        key("PLAYER_ID", userAccountProvider.resolveAccountId())
                    }
                    log("REFRESH_TOKEN_401")
                    recordException(RefreshToken401())
                }
                val refreshTokenResult = fetchTokenResponse()
                // Success needs an HTTP success status and a non-empty access token. A null body
                // makes isNullOrEmpty true and leads to the failure branch.
                if (refreshTokenResult.isSuccessful() && refreshTokenResult.body()?.accessToken.isNullOrEmpty().not()) {
                    val responseBody = refreshTokenResult.body() ?: return@runBlocking null
                    // The tokens are saved first and the header then reads the access token back
                    // from storage, so the retry uses the value that was stored.
                    responseBody.saveTokens(loginStorageUseCaseImpl)
                    val bearerToken = "Bearer ${loginStorageUseCaseImpl.getAccessToken()}"
                    LogProvider.logger().log(Level.INFO, "Authenticator Requesting -> Bearer <redacted>")
                    // Returning a request makes OkHttp retry the call with this Authorization
                    // header, which replaces any earlier one.
                    return@runBlocking response.request.newBuilder()
                        .header("Authorization", bearerToken)
                        .build()
                } else {
                    // On the failure path, records the same keys with a separate exception type,
                    // so failed refreshes can be told apart from plain 401s.
                    FirebaseCrashlytics.getInstance().apply {
                        setCustomKeys {
                            key(
                                "ACCESS_TOKEN_CREATION_DATE",
                                loginStorageUseCaseImpl.getAccessTokenCreationDate().orEmpty()
                            )
                            key("URL", response.request.url.toString())
                            key("PLAYER_ID", userAccountProvider.resolveAccountId())
                        }
                        log("REFRESH_TOKEN_FAILED")
                        recordException(AuthenticatorRefreshTokenFailed())
                    }
                    // Null makes OkHttp stop and deliver the unauthorized response to the caller.
                    return@runBlocking null
                }
            }
        }
}
