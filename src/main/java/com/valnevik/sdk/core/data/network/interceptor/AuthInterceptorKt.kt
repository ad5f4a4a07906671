/*
 * Looks for an auth token in a successful response body and saves it to the token repository,
 * returning the same response so the chain continues.
 */
package com.valnevik.sdk.core.data.network.interceptor

import com.valnevik.sdk.common.Logger
import com.valnevik.sdk.common.path
import com.valnevik.sdk.core.data.network.AuthToken
import com.squareup.moshi.Moshi
import okhttp3.Response
import com.valnevik.sdk.core.data.TokenRepository

internal fun Response.extractAuthToken(tokenRepository: TokenRepository): Response {
    // Responses outside the 2xx range are skipped, so an error body never replaces the stored
    // token.
    if (isSuccessful) {
        try {
            Logger.d("[${path()}] Trying to extract auth token.")
            // peekBody leaves the response body readable for the caller
            val json = peekBody(Long.MAX_VALUE).string()
            // Lenient parsing relaxes the JSON syntax rules, and a null parse result leaves the
            // repository unchanged.
            Moshi.Builder().build().adapter(AuthToken::class.java).lenient().fromJson(json)?.let { authToken ->
                Logger.d("[${path()}] Saving token from response.")
                tokenRepository.setAuthToken(authToken)
            }
        } catch (e: Exception) {
            // Any failure, such as a body that is not a token, is only logged and does not break
            // the call.
            Logger.d("[${path()}] Failed to extract auth token.", e)
        }
    }
    return this
}
