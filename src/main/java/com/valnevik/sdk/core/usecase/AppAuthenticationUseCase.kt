/*
 * Runs the token repository's authentication through the shared UseCase base, handing it the
 * dispatcher it was given, and maps the result to Unit so any failure passes through unchanged.
 */
package com.valnevik.sdk.core.usecase

import com.valnevik.sdk.common.UseCase
import com.valnevik.sdk.common.UseCase.None
import com.valnevik.sdk.common.map

import unnamed.AuthTokenRepository
import kotlinx.coroutines.CoroutineDispatcher

internal class AppAuthenticationUseCase(
    private val authenticateRepositoryContract: AuthTokenRepository,
    ioDispatcher: CoroutineDispatcher
) : UseCase<None, Unit>(ioDispatcher) {

    // The token itself is not returned, only whether authentication succeeded
    override suspend fun run(params: None) = authenticateRepositoryContract.authenticate().map { }
}
