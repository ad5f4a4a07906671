/*
 * Authenticates the app against the network with its id and secret, refreshes tokens, and reads
 * stored tokens from shared preferences. Both network calls go through the injected request
 * helper, which is given the call, a transform and a default token. After authentication, the
 * transform moves the beacon vendor SDK in the helper's shared holder to the returned beacon API
 * key, then passes the token on unchanged. Refreshing only returns the new token, and reading
 * stored tokens makes no network call.
 */
package com.valnevik.sdk.core.data

import android.content.SharedPreferences

import com.valnevik.sdk.common.AuthFailure
import com.valnevik.sdk.common.Either
import com.valnevik.sdk.common.Failure
import com.valnevik.sdk.common.Logger
import com.valnevik.sdk.common.UseCase
import com.valnevik.sdk.core.data.network.AuthNetworkDataSource
import com.valnevik.sdk.core.data.network.AuthToken
import com.valnevik.sdk.core.data.network.NetworkRequest

import unnamed.AuthTokenRepository
import com.kontakt.sdk.android.cloud.KontaktCloudFactory
import com.kontakt.sdk.android.common.KontaktSDK
import unnamed.BeaconVendorHelper

internal class AuthenticateRepository(
    private val appId: String,
    private val appSecret: String,
    private val authNetworkDataSource: AuthNetworkDataSource,
    private val preferences: SharedPreferences,
    private val networkRequestor: NetworkRequest,
    private val beaconVendorHelper: BeaconVendorHelper
) : AuthTokenRepository {

    override suspend fun authenticate(): Either<Failure, AuthToken> =
        networkRequestor.request(
            call = authNetworkDataSource.authenticate(appId, appSecret),
            transform = { authToken ->
                val newApiKey = authToken.beaconApiKey
                val sdkHolder = beaconVendorHelper.sdkHolder
                val currentSdk = sdkHolder.currentSdk
                // Re-initialise the beacon SDK only when a different, non-empty key arrives
                if (currentSdk.apiKey != newApiKey && newApiKey.isNotEmpty()) {
                    // The order matters: the key is stored first because the cloud client below is
                    // built from sdkHolder.apiKey, and building it earlier would use the old key.
                    sdkHolder.apiKey = newApiKey
                    sdkHolder.currentSdk = KontaktSDK.initialize(newApiKey)
                    sdkHolder.sdkClient = KontaktCloudFactory.create(sdkHolder.apiKey)
                    val logSwitch = beaconVendorHelper.logSwitch
                    // Vendor logging is only switched back on if the log switch was enabled before
                    // the SDK was replaced.
                    if (!logSwitch.enabled) {
                        Logger.d("Kontakt SDK logs were disabled")
                    } else {
                        logSwitch.switchLogging(true)
                        logSwitch.enableUseCase.invoke(UseCase.None())
                    }
                }
                authToken
            },
            default = AuthToken.empty()
        )

    override fun getAuthToken(): Either<Failure, AuthToken> {
        val access = preferences.getString(ACCESS_KEY, null)
        val refresh = preferences.getString(REFRESH_KEY, null)
        // Both tokens must be present and non-empty; for example access "abc" with refresh ""
        // gives NoTokenFound.
        return if (access.isNullOrEmpty().or(refresh.isNullOrEmpty())) {
            Either.Left(AuthFailure.NoTokenFound)
        } else {
            // The non-null assertions hold because the check above has already ruled out null for
            // both values.
            Either.Right(AuthToken(access!!, refresh!!))
        }
    }

     /**
      * Unlike authenticate, a refresh leaves the beacon SDK and its key as they are.
      */
     override suspend fun refresh(refreshToken: String): Either<Failure, AuthToken> =
         networkRequestor.request(
             call = authNetworkDataSource.refresh(refreshToken),
             transform = { it },
             default = AuthToken.empty()
         )

    companion object {
        private const val ACCESS_KEY = "access"
        private const val REFRESH_KEY = "refresh"
    }
}
