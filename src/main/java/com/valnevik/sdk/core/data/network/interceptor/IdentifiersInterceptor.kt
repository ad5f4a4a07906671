/*
 * Attaches the installation and user identifiers from the repository as request headers, adding
 * the two user headers only when their values are non-empty.
 */
package com.valnevik.sdk.core.data.network.interceptor

import com.valnevik.sdk.common.getOrElse
import com.valnevik.sdk.core.data.network.Identifiers
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import com.valnevik.sdk.core.data.IdentifiersRepository

internal class IdentifiersInterceptor(
    private val repository: IdentifiersRepository
) : Interceptor {
    companion object

    /**
     * This custom getter queries the repository on every access, so one intercept call reads it up
     * to five times. It falls back to Identifiers.empty().
     */
    private val identifiers
        get() = repository.getIdentifiers().getOrElse(Identifiers.empty())

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder: Request.Builder = chain.request()
            .newBuilder()
            .header("X-DeviceId", identifiers.installationID)

        // X-DeviceId is always set, even when installationID is empty.
        if (identifiers.userID.isNotEmpty()) {
            builder.addHeader("X-UserId", identifiers.userID)
        }
        if (identifiers.altUserID.isNotEmpty()) {
            builder.addHeader(
                "X-Alt-UserId",
                identifiers.altUserID
            )
        }

        return chain.proceed(builder.build())
    }
}
