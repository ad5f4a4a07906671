/*
 * Retrofit service with three suspending POST calls. Follow and unfollow share request and
 * response types. The third posts an availability request. Each returns the raw Response, so
 * callers must check the status and body themselves.
 */
package unnamed

import retrofit2.Response

import gr.dorberen.network_service.model.xtremepush.EventAvailabilityApiRequest
import gr.dorberen.network_service.model.xtremepush.EventAvailabilityApiResponse
import gr.dorberen.network_service.model.xtremepush.FollowApiRequest
import gr.dorberen.network_service.model.xtremepush.FollowApiResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface XtremePushApi {

    @POST("realtime-sport-updates/follow")
    suspend fun follow(@Body request: FollowApiRequest): Response<FollowApiResponse>

    @POST("realtime-sport-updates/unfollow")
    suspend fun unfollow(@Body request: FollowApiRequest): Response<FollowApiResponse>

    @POST("list/list")
    suspend fun getEventAvailability(
        @Body request: EventAvailabilityApiRequest
    ): Response<EventAvailabilityApiResponse>
}
