/*
 * Runs a Retrofit call synchronously and turns its outcome into an Either. A successful body goes
 * through `transform`, an error response goes through `errorHandling`, and a thrown error is
 * classified by `isNetworkException`. For transport exceptions the two probes run in order,
 * general network first and then the Valnevik backend, to tell "no network" apart from "server
 * unreachable". Several failure paths also push a reachability Intent to the NetworkSettings
 * receiver: 5xx responses, unexpected throwables and every transport exception.
 */
package com.valnevik.sdk.core.data.network

import android.content.Intent

import com.valnevik.sdk.common.ValnevikException
import com.valnevik.sdk.common.Either
import com.valnevik.sdk.common.Failure
import com.valnevik.sdk.common.Logger
import retrofit2.Call
import unnamed.NetworkSettings

internal class DefaultNetworkRequestor(
    private val systemEventBroadcastReceiver: NetworkSettings,
    private val globalNetworkProbe: ConnectivityProbe,
    private val valnevikNetworkProbe: ConnectivityProbe
) : NetworkRequest {

    override suspend fun <T, R : Any> request(
        call: Call<T>,
        transform: (T) -> R,
        unknownErrorValue: T
    ): Either<Failure, R> {
        return try {
            val response = call.execute()
            if (response.isSuccessful) {
                // A successful response with a null body is replaced by `unknownErrorValue`, so
                // `transform` always receives a T.
                val body = response.body() ?: unknownErrorValue
                Either.Right(transform(body))
            } else {
                // Only codes of 500 and above raise a system event; 4xx failures are returned
                // without one.
                errorHandling(response.errorBody()).also { failure ->
                    if (response.code() >= 500) sendSystemEvent(ValnevikException(failure.a))
                }
            }
        } catch (throwable: Throwable) {
            if (!throwable.isNetworkException()) {
                Logger.Delegates.e(throwable.toString(), throwable)
                sendSystemEvent(throwable)
                Either.Left(Failure.UnknownError(throwable.message ?: "No message"))
            } else {
                // A null result means both probes succeeded, so the original exception is reported
                // and the result falls back to NetworkConnection.
                val failure = determineConnectivity()
                if (failure == null) sendSystemEvent(throwable)
                else sendSystemEvent(ValnevikException(failure))
                Either.Left(failure ?: Failure.NetworkConnection)
            }
        }
    }

    /**
     * Returns NetworkConnection if the global probe throws, ServerError if only the Valnevik probe
     * throws, and null if both succeed. The global probe must run first, since without a network
     * the Valnevik probe would also fail and misreport a server error.
     */
    private suspend fun determineConnectivity(): Failure? {
        try {
            globalNetworkProbe.probeConnectivity()
        } catch (e: Exception) {
            Logger.Delegates.d("Determined that we have no network connectivity: $e")
            return Failure.NetworkConnection
        }
        try {
            valnevikNetworkProbe.probeConnectivity()
        } catch (e: Exception) {
            Logger.Delegates.d("Determined that we have no Valnevik connectivity: $e")
            return Failure.ServerError
        }
        return null
    }

    /**
     * Calls the receiver directly with a null Context instead of broadcasting, and always marks
     * the server as unreachable.
     */
    private fun sendSystemEvent(throwable: Throwable?) {
        systemEventBroadcastReceiver.onReceive(
            null,
            Intent("com.valnevik.sdk.NETWORK_REACHABILITY_CHANGE")
                .putExtra("serverReachable", false)
                .putExtra("reachabilityError", throwable)
        )
    }
}
