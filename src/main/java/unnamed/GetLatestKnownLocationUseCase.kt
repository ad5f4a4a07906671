package unnamed

/** The device's last known location, for the store maps. */
class GetLatestKnownLocationUseCase(private val dataSource: StoresDataSource) {
    suspend fun execute(): UserLocation = dataSource.getLatestKnownLocation()
}
