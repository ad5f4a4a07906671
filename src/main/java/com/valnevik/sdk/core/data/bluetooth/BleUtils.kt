/*
 * Wraps Bluetooth calls so that exceptions come back as Either failures instead of being thrown. A
 * SecurityException becomes PermissionError; any other exception is logged and becomes
 * UnknownBluetoothError, carrying the exception's message or an empty string.
 */
package com.valnevik.sdk.core.data.bluetooth

import com.valnevik.sdk.common.Either
import com.valnevik.sdk.common.Failure
import com.valnevik.sdk.common.Logger
import com.valnevik.sdk.common.empty
import kotlin.coroutines.cancellation.CancellationException

fun <T, R> request(
    codeBlock: () -> T,
    transform: (T) -> R,
    default: T
): Either<Failure, R> {
    return try {
        // A null result is replaced by default before transform runs, and exceptions thrown inside
        // transform are caught as well.
        Either.Right(transform(codeBlock() ?: default))
    } catch (e: Throwable) {
        if (e is SecurityException) Either.Left(BleFailure.PermissionError)
        else {
            Logger.Delegates.e(e.toString(), e)
            Either.Left(BleFailure.UnknownBluetoothError(message = e.message ?: String.empty()))
        }
    }
}

suspend fun <T, R> suspendableRequest(
    codeBlock: suspend () -> T,
    transform: suspend (T) -> R,
    default: T
): Either<Failure, R> {
    return try {
        Either.Right(transform(codeBlock() ?: default))
    } catch (e: Throwable) {
        // Cancellation is rethrown so that coroutine cancellation still propagates instead of
        // turning into a failure.
        if (e is CancellationException) throw e
        if (e is SecurityException) Either.Left(BleFailure.PermissionError)
        else {
            Logger.Delegates.e(e.toString(), e)
            Either.Left(BleFailure.UnknownBluetoothError(message = e.message ?: String.empty()))
        }
    }
}
