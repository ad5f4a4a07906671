/*
 * Repository over ShopDataHolder: reads expose its shopData StateFlow directly, and saves emit the
 * new data through the holder on the IO dispatcher.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

/**
 * Store data source backed by a broadcast holder.
 */
class StoreDataSourceImpl(private val broadcast: ShopDataHolder) : StoreDataRepository {
    override fun observeStoreData(): StateFlow<StoreData?> {
        return broadcast.shopData
    }

    override suspend fun saveStoreData(data: StoreData) {
        withContext(Dispatchers.IO) {
            broadcast.emitShopData(data)
        }
    }
}
