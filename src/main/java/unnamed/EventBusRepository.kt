/*
 * Declares the three suspend XtremePush calls, each returning its response wrapped in ApiResult.
 */
package unnamed

import gr.dorberen.network_service.model.xtremepush.EventAvailabilityApiRequest
import gr.dorberen.network_service.model.xtremepush.EventAvailabilityApiResponse
import gr.dorberen.network_service.model.xtremepush.FollowApiRequest
import gr.dorberen.network_service.model.xtremepush.FollowApiResponse

/** The follow push's data source (ServiceModule's XtremePushDataSource): the XtremePush calls as ApiResults. */
interface EventBusRepository {
    /**
     * follow and unfollow take the same request type.
     */
    suspend fun follow(request: FollowApiRequest): ApiResult<FollowApiResponse>

    suspend fun unfollow(request: FollowApiRequest): ApiResult<FollowApiResponse>

    suspend fun getEventAvailability(request: EventAvailabilityApiRequest): ApiResult<EventAvailabilityApiResponse>
}
