/*
 * Retrofit endpoint that fetches nearby stores by coordinates and radius.
 */
package unnamed

import gr.dorberen.store.data.store.model.RemoteStore
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface StoreService {

    /**
     * Latitude and longitude fill the path and distance is sent as radius; Retrofit rejects a null
     * path value.
     */
    @GET("pos/v1.0/{latitude}/{longitude}")
    suspend fun fetchNearbyStores(
        @Path("latitude") latitude: String?,
        @Path("longitude") longitude: String?,
        @Query("radius") distance: String
    ): Response<List<RemoteStore>>
}
