/*
 * Loads stores over the network: each method builds the matching data-source call and hands it to
 * the shared requestor, along with a transform that turns responses into Store models and a
 * default. The caller gets back an Either holding a Failure or the converted result.
 */
package com.valnevik.sdk.core.data

import com.valnevik.sdk.Store
import com.valnevik.sdk.common.Either
import com.valnevik.sdk.common.Failure
import com.valnevik.sdk.core.data.network.NetworkDataSource
import com.valnevik.sdk.core.data.network.NetworkRequest
import com.valnevik.sdk.core.data.network.StoreResponse

import unnamed.StoreRepositoryApi

internal class StoreRepository(
    private val networkDataSource: NetworkDataSource,
    private val networkRequestor: NetworkRequest
) : StoreRepositoryApi {
    override suspend fun getStore(id: String): Either<Failure, Store> {
        return networkRequestor.request(
            call = networkDataSource.store(id),
            transform = { it.transformToStore() },
            default = StoreResponse.empty()
        )
    }

    /**
     * Each response in the list is converted on its own; emptyList() is the default given to the
     * requestor for this call.
     */
    override suspend fun getStores(): Either<Failure, List<Store>> {
        return networkRequestor.request(
            call = networkDataSource.store(),
            transform = { it.map { response -> response.transformToStore() } },
            default = emptyList()
        )
    }
}
