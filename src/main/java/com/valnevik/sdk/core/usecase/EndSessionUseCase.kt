/*
 * Ends the network session named by an id, passing the id straight to the session repository and
 * returning its result as is.
 */
package com.valnevik.sdk.core.usecase

import com.valnevik.sdk.common.UseCase

import kotlinx.coroutines.CoroutineDispatcher
import unnamed.EndSessionRepositoryContract

internal class EndSessionUseCase(
    private val endSessionRepositoryContract: EndSessionRepositoryContract,
    ioDispatcher: CoroutineDispatcher
) : UseCase<EndSessionUseCase.Params, Boolean>(ioDispatcher) {

    /**
     * The id identifies the session to end and is not checked here.
     */
    data class Params(val id: String)

    override suspend fun run(params: Params) = endSessionRepositoryContract.endNetworkSession(
        params.id
    )
}
