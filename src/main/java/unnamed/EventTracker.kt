package unnamed

/**
 * Sends tracked events to the push backend. An event without a phash carries the cached one: the
 * push or inbox message the user last opened.
 */
class EventTracker(
    private val settings: AppPreferenceStore,
    private val httpClient: JsonHttpClient,
    private val payloadBuilder: PayloadBuilder,
    private val urlBuilder: ApiUrlBuilder2,
) {
    fun trackEvent(eventType: String, eventLabel: String?, eventPhash: String? = null) {
        val payload = payloadBuilder.build()
            .put("event", eventType)
            .put("label", eventLabel ?: "")
            .put("phash", eventPhash ?: settings.cachedTrackingId)
        httpClient.post2(urlBuilder.buildTrackingUrl(settings.getAppKey(), settings.trackingId), payload, null)
    }
}
