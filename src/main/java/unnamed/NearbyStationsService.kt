/*
 * Declares a suspending lookup of stores near a position within a radius.
 */
package unnamed

interface StoresRepositoryApi {

    suspend fun findNearby(lat: Double?, lon: Double, radius: Int): List<StoreModel>
}
