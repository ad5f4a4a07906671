/*
 * Builds a copy of a request whose Authorization header comes from the stored auth token.
 */
package com.valnevik.sdk.core.data.network.interceptor

import com.valnevik.sdk.common.empty
import com.valnevik.sdk.common.getOrElse
import com.valnevik.sdk.core.data.network.AuthToken
import okhttp3.Request
import unnamed.AuthTokenRepository

internal fun Request.signedRequest(authTokenRepository: AuthTokenRepository): Request {
    val authToken = authTokenRepository.getAuthToken().getOrElse(AuthToken.empty())

    // header() replaces any existing value, and with no stored token the value becomes
    // String.empty() instead of a Bearer string.
    return newBuilder()
        .header(
            "Authorization",
            if (authToken != AuthToken.empty()) "Bearer ${authToken.access}" else String.empty()
        )
        .build()
}
