/*
 * Fetches the full store list from the store repository and returns it as is.
 */
package com.valnevik.sdk.core.usecase

import com.valnevik.sdk.Store
import com.valnevik.sdk.common.UseCase
import com.valnevik.sdk.common.UseCase.None

import kotlinx.coroutines.CoroutineDispatcher
import com.valnevik.sdk.core.data.StoreRepository

internal class GetStoresUseCase(
    private val repository: StoreRepository,
    ioDispatcher: CoroutineDispatcher
) : UseCase<None, List<Store>>(ioDispatcher) {

    /**
     * Takes no input. Whatever the repository returns, including an empty list or a failure,
     * reaches the caller unchanged.
     */
    override suspend fun run(params: None) = repository.getStores()
}
