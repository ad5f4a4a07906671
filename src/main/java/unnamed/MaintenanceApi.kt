/*
 * Retrofit GET for maintenance details at a URL given on each call; callers must check the HTTP
 * status of the returned Response.
 */
package unnamed

import retrofit2.Response
import retrofit2.http.Url

import retrofit2.http.GET

import gr.dorberen.network_service.model.maintenance.MaintenanceApiResponse

interface MaintenanceApi {
    /**
     * Fetches maintenance details
     */
    @GET
    suspend fun fetchMaintenance(
        @Url maintenance: String
    ): Response<MaintenanceApiResponse>
}
