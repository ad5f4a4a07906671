/*
 * Converts remote store records into StoreModel values, running each conversion in its own async
 * child and awaiting them all. A missing string field becomes an empty string, and a missing
 * latitude or longitude becomes 0.0.
 */
package unnamed

import gr.dorberen.store.data.store.model.RemoteStore
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class StoreMapper {

    suspend fun mapStores(stores: List<RemoteStore>): List<StoreModel> = coroutineScope {
        coroutineScope {
            stores.map {
                // awaitAll returns the results in the input list's order and fails if any
                // conversion fails.
                async {
                    it.toStoreModel()
                }
            }.awaitAll()
        }
    }

    private fun RemoteStore.toStoreModel() = StoreModel(
        storeId = storeId ?: "",
        description = description ?: "",
        country = country ?: "",
        prefecture = prefecture ?: "",
        municipality = municipality ?: "",
        province = province ?: "",
        city = city ?: "",
        area = area ?: "",
        zipCode = zipCode ?: "",
        address = address ?: "",
        streetNum = streetNum ?: "",
        phoneNum = phoneNum ?: "",
        latitude = latitude ?: 0.0,
        longitude = longitude ?: 0.0
    )
}
