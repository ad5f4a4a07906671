/*
 * Answers authentication challenges from OkHttp by getting a fresh token and returning a retried
 * request, or null to give up. With a stored token it tries a refresh first and falls back to full
 * authentication if that fails. With no stored token it authenticates directly. Both repository
 * calls run inside runBlocking, so the OkHttp thread waits until they finish.
 */
package com.valnevik.sdk.core.data.network.interceptor

import com.valnevik.sdk.common.Logger
import com.valnevik.sdk.common.getOrElse
import com.valnevik.sdk.common.path
import com.valnevik.sdk.core.data.network.AuthToken
import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import unnamed.AuthTokenRepository

internal class AuthTokenAuthenticator(
    private val authTokenRepository: AuthTokenRepository,
) : Authenticator {
    /**
     * An empty token means the action failed, so null is returned and OkHttp stops retrying.
     * Otherwise the request is rebuilt with the new access token.
     */
    private fun handleAuthTokenResponse(
        token: AuthToken, request: Request, action: String
    ): Request? {
        return if (token != AuthToken.empty()) {
            Logger.d("[${request.path()}] $action success.")
            retryWithAccessToken(request, token.access)
        } else {
            Logger.d("[${request.path()}] $action failed")
            Logger.w("[${request.path()}] Could not $action")
            null
        }
    }

    private fun refreshAndRetry(request: Request, refreshToken: String): Request? {
        Logger.d("[${request.path()}] Trying to refresh token")
        // A failed refresh result falls back to AuthToken.empty(), which handleAuthTokenResponse
        // treats as failure.
        val authToken = runBlocking { authTokenRepository.refresh(refreshToken).getOrElse(AuthToken.empty()) }
        return handleAuthTokenResponse(authToken, request, "refresh token")
    }

    private fun requestNewToken(request: Request): Request? {
        Logger.d("[${request.path()}] Trying to acquire new token")
        val authToken = runBlocking { authTokenRepository.authenticate().getOrElse(AuthToken.empty()) }
        return handleAuthTokenResponse(authToken, request, "acquire new token")
    }

    /**
     * header() replaces the rejected Authorization value instead of adding a second one.
     */
    private fun retryWithAccessToken(request: Request, accessToken: String): Request {
        Logger.d("[${request.path()}] Retrying with access token")
        return request.newBuilder()
            .header("Authorization", "Bearer $accessToken")
            .build()
    }

    override fun authenticate(route: Route?, response: Response): Request? {
        val request = response.request
        Logger.d("[${request.path()}] Status: ${response.code}. Invoking authenticator.")
        val currentToken =
            authTokenRepository.getAuthToken().getOrElse(AuthToken.empty())

        // Example: a token is stored, but the refresh yields an empty token, so refreshAndRetry
        // returns null and the elvis branch calls requestNewToken. If that also yields an empty
        // token, null is returned and the failed response reaches the caller.
        return if (currentToken == AuthToken.empty()) {
            Logger.d("[${request.path()}] Have no access token - Acquiring a new one")
            requestNewToken(request)
        } else {
            Logger.d("[${request.path()}] Refreshing existing token")
            refreshAndRetry(request, currentToken.refresh)
                ?.let {
                    Logger.d("[${request.path()}] Token refresh success")
                    it
                }
                ?: run {
                    Logger.d("[${request.path()}] Token refresh failed - Acquiring a new one")
                    requestNewToken(request)
                }
        }
    }
}
