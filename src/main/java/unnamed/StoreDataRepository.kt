/*
 * Defines how store data is observed, as a StateFlow that may hold null, and how new data is saved
 * from a coroutine.
 */
package unnamed

import kotlinx.coroutines.flow.StateFlow

interface StoreDataRepository {

    fun observeStoreData(): StateFlow<StoreData?>

    suspend fun saveStoreData(storeData: StoreData): Unit
}
