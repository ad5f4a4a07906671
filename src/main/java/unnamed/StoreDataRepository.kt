package unnamed

/**
 * Store data is read as a stream and written by suspending.
 */
interface StoreDataRepository {

    fun observeStoreData(): DataStream<StoreData>

    suspend fun saveStoreData(storeData: StoreData): Unit
}
