/*
 * Carries a nullable streaming URL, with an optional accessToken and pamId that both default to
 * null.
 */
package unnamed

data class LiveStreamingModel(
    val streamingUrl: String?,
    val accessToken: String? = null,
    val pamId: String? = null,
)
