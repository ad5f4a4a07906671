package unnamed

/** Sends the user's tags (segmentation values) to the push backend. */
class TagService(
    private val settings: AppPreferenceStore,
    private val httpClient: JsonHttpClient,
    private val payloadBuilder: PayloadBuilder,
    private val urlBuilder: ApiUrlBuilder2,
) {
    fun setTag(tagName: String, tagValue: String, tagType: ValueType) {
        val payload = payloadBuilder.build().put("tag", tagName).put("value", tagValue).put("type", tagType.name)
        httpClient.post2(urlBuilder.buildAppUrl(settings.getAppKey()), payload, null)
    }
}
