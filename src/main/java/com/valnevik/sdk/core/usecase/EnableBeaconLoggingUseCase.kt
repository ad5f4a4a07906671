/*
 * Turns on beacon scanning logs through the logging repository, returning Right with the call's
 * result or Left with an UnknownError carrying the exception's message.
 */
package com.valnevik.sdk.core.usecase

import com.valnevik.sdk.common.Either
import com.valnevik.sdk.common.Failure
import com.valnevik.sdk.common.UseCase
import com.valnevik.sdk.common.UseCase.None

import unnamed.BeaconLoggingRepository
import kotlinx.coroutines.CoroutineDispatcher

internal class EnableBeaconLoggingUseCase(
    private val repository: BeaconLoggingRepository,
    ioDispatcher: CoroutineDispatcher
) : UseCase<None, Unit>(ioDispatcher) {

    /**
     * Only Exception subclasses are caught here; a Throwable that is not an Exception, such as an
     * Error, still propagates to the caller.
     */
    override suspend fun run(params: None) = try {
        Either.Right(repository.enableBeaconScanningLogs())
    } catch (t: Exception) {
        Either.Left(Failure.UnknownError(t.message ?: ""))
    }
}
