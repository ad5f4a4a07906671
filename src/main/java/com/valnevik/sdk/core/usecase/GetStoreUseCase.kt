/*
 * Looks up one store by id by passing the id straight to the store repository, which returns the
 * result unchanged.
 */
package com.valnevik.sdk.core.usecase

import com.valnevik.sdk.Store
import com.valnevik.sdk.common.UseCase

import kotlinx.coroutines.CoroutineDispatcher
import com.valnevik.sdk.core.data.StoreRepository

internal class GetStoreUseCase(
    private val repository: StoreRepository,
    ioDispatcher: CoroutineDispatcher
) : UseCase<GetStoreUseCase.Params, Store>(ioDispatcher) {

    /**
     * The id is handed to getStore as is, with no check for blank or unknown ids.
     */
    data class Params(val id: String)

    override suspend fun run(params: Params) = repository.getStore(params.id)
}
