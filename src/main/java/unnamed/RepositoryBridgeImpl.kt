/*
 * Adapts EventBusRepository's ApiResult calls to EventBus's ApiResult2. Each method builds a
 * request, calls the repository once, maps a success through EventAvailabilityMapper and turns any
 * failure into an empty ErrorModel.
 */
package unnamed

import gr.dorberen.network_service.model.xtremepush.FollowApiRequest

/** [EventBus] over the XtremePush data source; a failed call becomes an error without details. */
class RepositoryBridgeImpl(
    private val repo: EventBusRepository,
    private val mapper: EventAvailabilityMapper,
) : EventBus {
    /**
     * FollowApiRequest takes token, device and event in that order, the reverse of this method's
     * parameters.
     */
    override suspend fun subscribe(eventId: String, deviceId: String, appToken: String): ApiResult2<FollowModel> =
        when (val response = repo.follow(FollowApiRequest(appToken, deviceId, eventId))) {
            is ApiResult.Success -> ApiResult2.Success(mapper.toFollowResponse(response.value))
            is ApiResult.Failure -> ApiResult2.Error(ErrorModel())
        }

    override suspend fun unsubscribe(eventId: String, deviceId: String, appToken: String): ApiResult2<FollowModel> =
        when (val response = repo.unfollow(FollowApiRequest(appToken, deviceId, eventId))) {
            is ApiResult.Success -> ApiResult2.Success(mapper.toFollowResponse(response.value))
            is ApiResult.Failure -> ApiResult2.Error(ErrorModel())
        }

    /**
     * Unlike follow and unfollow, the mapper builds this request from the token and the whole id
     * list.
     */
    override suspend fun checkEventAvailability(appToken: String, eventIds: List<String>): ApiResult2<AvailabilityModel> =
        when (val response = repo.getEventAvailability(mapper.createAvailabilityRequest(appToken, eventIds))) {
            is ApiResult.Success -> ApiResult2.Success(mapper.toAvailabilityResponse(response.value))
            is ApiResult.Failure -> ApiResult2.Error(ErrorModel())
        }
}
