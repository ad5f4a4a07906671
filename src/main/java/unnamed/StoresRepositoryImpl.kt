/*
 * Fetches nearby stores from the data source and converts them into store models with the mapper.
 */
package unnamed

class StoresRepositoryImpl(
    private val dataSource: StoresDataSource,
    private val mapper: StoreMapper
) : StoresRepositoryApi{

    override suspend fun findNearby(lat: Double?, lon: Double, radius: Int): List<StoreModel> {
        val stores = dataSource.getStoresNearby(lat, lon, radius)
        return mapper.mapStores(stores)
    }

}
