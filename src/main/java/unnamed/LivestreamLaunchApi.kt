package unnamed

import gr.dorberen.network_service.model.performfeed.PerformFeedApiResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit API interface for launching livestreams
 */
interface LivestreamLaunchApi {

    /**
     * Launch a livestream for a given outlet and stream ID.
     * @param authToken     Authorization header value
     * @param outletAuthKey Unique outlet identifier (path parameter)
     * @param streamUuid    Stream ID (path parameter)
     */
    @GET("livestreamlaunch/{outletAuthKey}/{streamUuid}")
    suspend fun launchLivestream(
        @Header("Authorization") authToken: String,
        @Path(value = "outletAuthKey", encoded = true) outletAuthKey: String,
        @Path(value = "streamUuid", encoded = true) streamUuid: String,
        @Query(value = "_fmt", encoded = true) format: String,
        @Query(value = "_fld", encoded = true) field: String
    ): Response<PerformFeedApiResponse>
}
