package unnamed

/** The push backend's addresses, read by [ApiUrlBuilder2]. */
interface UrlConfig {
    val mailboxBaseUrl: String
    val apiHost: String
    val webHost: String
    val appHost: String
    val interstitialBaseUrl: String
    val cdnHost: String
    val appConfigUrl: String
    val sportsHost: String
    val streamHost: String
    val streamManifestBaseUrl: String
    val trackingBaseUrl: String
}

/**
 * The push backend's own addresses; [backendUrl] points them, as they are read, at the stand-in
 * when the setting `store.backend` is given.
 */
class DefaultUrlConfig : UrlConfig {
    private val base get() = backendUrl("https://api.pribelix.example")
    override val mailboxBaseUrl get() = "$base/inbox"
    override val apiHost get() = "$base/session/tracking-id"
    override val webHost get() = base
    override val appHost get() = "$base/device"
    override val interstitialBaseUrl get() = "$base/content"
    override val cdnHost get() = "$base/split-test"
    override val appConfigUrl get() = "$base/tags"
    override val sportsHost get() = "$base/session/end"
    override val streamHost get() = "$base/session/start"
    override val streamManifestBaseUrl get() = "$base/video"
    override val trackingBaseUrl get() = "$base/events"
}
