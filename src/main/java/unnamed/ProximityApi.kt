/*
 * Retrofit calls to GET /proximities that pass filters as query parameters. The second variant
 * sends an If-None-Match ETag, and Retrofit omits that header when the tag is null.
 */
package unnamed

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.QueryMap

/**
 * Defines the Retrofit endpoints for calling the server.
 */
interface ProximityApi {

    @GET("/proximities")
    fun getProximities(@QueryMap params: Map<String, String>): ApiCall<ProximitiesResponse>

    @GET("/proximities")
    fun getProximitiesWithEtag(
        @QueryMap params: Map<String, String>,
        @Header("If-None-Match") eTag: String?
    ): ApiCall<ProximitiesResponse>
}
