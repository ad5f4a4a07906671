/*
 * Passes each response back up the chain after extractAuthToken has tried to save any token found
 * in its body.
 */
package com.valnevik.sdk.core.data.network.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import com.valnevik.sdk.core.data.TokenRepository

internal class AuthInterceptor(private val tokenRepository: TokenRepository) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request()).extractAuthToken(tokenRepository)
}
