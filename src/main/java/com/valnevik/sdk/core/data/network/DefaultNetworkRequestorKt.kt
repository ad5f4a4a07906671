/*
 * Maps HTTP error bodies to typed Failures and classifies failures and throwables. `errorHandling`
 * reads the body, parses it through the Moshi adapter generated for ErrorResponse, and hands the
 * result to `apiError`, which matches the error code string against fixed values. `isApiError`
 * recognises the Failures `apiError` can produce, except NoActiveAccount. `isNetworkException`
 * selects the transport exceptions for which DefaultNetworkRequestor probes connectivity.
 */
@file:JvmName("DefaultNetworkRequestorKt")

package com.valnevik.sdk.core.data.network

import okhttp3.ResponseBody
import com.valnevik.sdk.common.AuthFailure
import com.valnevik.sdk.common.Either
import com.valnevik.sdk.common.Failure
import com.valnevik.sdk.common.Logger
import com.valnevik.sdk.common.SessionFailure
import com.valnevik.sdk.common.StatusFailure
import com.valnevik.sdk.common.StoreFailure
import com.squareup.moshi.Moshi

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import javax.net.ssl.SSLHandshakeException

/**
 * Outcomes: a null body gives ServerError, a body that parses to JSON null gives
 * NetworkConnection, and any parse exception, including a missing "detail", gives ServerError. For
 * example, {"code":"no_store_nearby","detail":"x"} yields errorCode "no_store_nearby" and so
 * StoreFailure.NoStoreNearby. `string()` consumes the body, so it cannot be read again afterwards.
 */
internal fun errorHandling(responseBody: ResponseBody?): Either.Left<Failure> {
    if (responseBody == null) return Either.Left(Failure.ServerError)
    return try {
        "${responseBody.string()}"
            .let { body ->
                Moshi.Builder()
                    .build()
                    .adapter(ErrorResponse::class.java)
                    .fromJson(body)
            }
            ?.let { eResponse -> apiError(eResponse) }
            ?: Either.Left(Failure.NetworkConnection)
    } catch (e: Exception) {
        Logger.Delegates.e("Cannot parse error", e)
        Either.Left(Failure.ServerError)
    }
}

/**
 * Matching is exact and case-sensitive. Unrecognised codes are kept inside UnknownApiError so the
 * raw code stays visible to callers.
 */
@Suppress("ComplexMethod")
private fun apiError(eResponse: ErrorResponse): Either.Left<Failure> =
    when (val errorCode: String? = eResponse.errorCode) {
        null -> Either.Left(Failure.UnknownApiError("no error code"))
        "no_active_account" -> Either.Left(AuthFailure.NoActiveAccount)
        "indoor_data_model_not_found" -> Either.Left(StatusFailure.IndoorDataModelNotFound)
        "inout_unavailable" -> Either.Left(StatusFailure.InOutUnavailable)
        "no_store_readings" -> Either.Left(StatusFailure.NoStoreReadings)
        "no_location_or_readings_data" -> Either.Left(Failure.NoLocationOrReadingsData)
        "no_store_nearby" -> Either.Left(StoreFailure.NoStoreNearby)
        "no_stores_found" -> Either.Left(StoreFailure.NoStoreFound)
        "session_not_found" -> Either.Left(SessionFailure.SessionNotFound)
        "session_end_error" -> Either.Left(SessionFailure.SessionEndFailure)
        "store_under_maintenance" -> Either.Left(StoreFailure.StoreUnderMaintenance)
        "multiple_stores" -> Either.Left(StoreFailure.MultipleStoreNearby)
        "device_not_supported" -> Either.Left(Failure.DeviceNotSupported)
        else -> Either.Left(Failure.UnknownApiError(eResponse.errorCode))
    }

/**
 * AuthFailure.NoActiveAccount is not listed, so it does not count as an API error, while every
 * UnknownApiError does regardless of its code.
 */
fun Failure.isApiError(): Boolean =
    arrayOf(
        StoreFailure.MultipleStoreNearby,
        StoreFailure.NoStoreFound,
        StoreFailure.NoStoreNearby,
        SessionFailure.SessionEndFailure,
        SessionFailure.SessionNotFound,
        StatusFailure.IndoorDataModelNotFound,
        StatusFailure.InOutUnavailable,
        StatusFailure.NoStoreReadings,
        Failure.NoLocationOrReadingsData,
        Failure.DeviceNotSupported
    ).contains(this) || this is Failure.UnknownApiError

/**
 * `is` checks also accept subclasses of these four exception types; every other throwable is
 * treated as non-network.
 */
fun Throwable.isNetworkException(): Boolean =
    when (this) {
        is SocketTimeoutException,
        is UnknownHostException,
        is SSLHandshakeException,
        is ConnectException -> true
        else -> false
    }
