/*
 * Declares suspending lookups of location status, last location and nearby stores; coordinates are
 * nullable.
 */
package unnamed

import gr.dorberen.store.data.store.model.RemoteStore

interface StoresDataSource {
    suspend fun getLocationStatus(): Boolean
    suspend fun getStoresNearby(lat: Double?, lon: Double?, radius: Int): List<RemoteStore>
    suspend fun getLatestKnownLocation(): UserLocation
}
