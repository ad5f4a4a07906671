/*
 * Adds an Authorization header to each outgoing request by passing the stored token through
 * signedRequest, then sends that signed copy down the chain.
 */
package com.valnevik.sdk.core.data.network.interceptor

import com.valnevik.sdk.common.Logger
import com.valnevik.sdk.common.path
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import unnamed.AuthTokenRepository

internal class ApiRequestInterceptor(private val authTokenRepository: AuthTokenRepository) :
    Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        Logger.d("[${request.path()}] Adding Authorization header.")
        // The original request is left as it is, and only the rebuilt copy carries the header.
        val signedRequest = request.signedRequest(authTokenRepository)
        return chain.proceed(signedRequest)
    }
}
