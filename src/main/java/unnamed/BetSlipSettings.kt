package unnamed

/** The events the player follows for push messages (XtremePushFollowEventsDataStore). */
interface BetSlipSettings {
    suspend fun followOrUnfollowEvent(eventId: String, betradarEventId: String)
    suspend fun shouldUnfollowEvent(eventId: String): Boolean
    suspend fun getSubscribedEvents(): List<String>
}
