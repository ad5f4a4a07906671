package unnamed

class StoresRepositoryImpl(
    private val dataSource: StoresDataSource,
    private val mapper: StoresMapper
) : StoresRepositoryApi{

    /**
     * Fetches nearby stores and maps them; arguments pass through unchanged.
     */
    override suspend fun getStores(lat: Double?, lon: Double, radius: Int): List<StoreModel> {
        val stores = dataSource.getStoresNearby(lat, lon, radius)
        return mapper.mapStores(stores)
    }

}
