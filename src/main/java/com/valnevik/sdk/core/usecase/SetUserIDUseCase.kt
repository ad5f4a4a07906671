/*
 * Stores the user id through the identifiers repository. Success is always reported as Right,
 * since the call's outcome is wrapped directly.
 */
package com.valnevik.sdk.core.usecase

import com.valnevik.sdk.common.Either
import com.valnevik.sdk.common.Failure
import com.valnevik.sdk.common.UseCase

import kotlinx.coroutines.CoroutineDispatcher
import com.valnevik.sdk.core.data.IdentifiersRepository

internal class SetUserIDUseCase(
    private val identifiersRepository: IdentifiersRepository,
    ioDispatcher: CoroutineDispatcher
) : UseCase<SetUserIDUseCase.Params, Unit>(ioDispatcher) {

    data class Params(val userID: String)

    /**
     * Always wraps the result in Right. An exception thrown by setUserID is not turned into a
     * Failure here and leaves run as thrown.
     */
    override suspend fun run(params: Params): Either<Failure, Unit> =
        Either.Right(identifiersRepository.setUserID(params.userID))
}
