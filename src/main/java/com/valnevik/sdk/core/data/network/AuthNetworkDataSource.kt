/*
 * Passes both token requests to AuthApi unchanged and returns the Retrofit Call before it runs, so
 * the caller chooses how to execute it.
 */
package com.valnevik.sdk.core.data.network

internal class AuthNetworkDataSource(
    private val authApi: AuthApi
) {
    fun authenticate(appId: String, appSecret: String) =
        authApi.authenticate(appId, appSecret)

    fun refresh(refresh: String) =
        authApi.refresh(refresh)
}
