/*
 * Stores an alternate user id through the identifiers repository. Success is always reported as
 * Right, since the call's outcome is wrapped directly.
 */
package com.valnevik.sdk.core.usecase

import com.valnevik.sdk.common.Either
import com.valnevik.sdk.common.Failure
import com.valnevik.sdk.common.UseCase

import kotlinx.coroutines.CoroutineDispatcher
import com.valnevik.sdk.core.data.IdentifiersRepository

internal class SetAltUserIDUseCase(
    private val identifiersRepository: IdentifiersRepository,
    ioDispatcher: CoroutineDispatcher
) : UseCase<SetAltUserIDUseCase.Params, Unit>(ioDispatcher) {

    data class Params(val altUserId: String)

    /**
     * Always wraps the result in Right. An exception thrown by setAltUserID is not turned into a
     * Failure here and leaves run as thrown.
     */
    override suspend fun run(params: Params): Either<Failure, Unit> =
        Either.Right(identifiersRepository.setAltUserID(params.altUserId))
}
