package unnamed

/**
 * The follow push of an event (XtremePush): a device follows or unfollows an event's updates, and
 * asks which events the push offers (the live page's alert bell).
 */
interface EventBus {
    suspend fun subscribe(eventId: String, deviceId: String, appToken: String): ApiResult2<FollowModel>

    suspend fun unsubscribe(eventId: String, deviceId: String, appToken: String): ApiResult2<FollowModel>

    suspend fun checkEventAvailability(appToken: String, eventIds: List<String>): ApiResult2<AvailabilityModel>
}
