package unnamed

/**
 * The PAM's URLs that WidgetUrls builds from the environment's configuration: its live base URL,
 * the web path under it, and the player widgets' pages; authUrl is null without an
 * authentication configuration.
 */
data class PamWidgetRoutes(
    val baseUrl: String,
    val webUrl: String,
    val loginUrl: String,
    val registerUrl: String,
    val accountUrl: String,
    val depositUrl: String,
    val notificationsUrl: String,
    val transactionsUrl: String,
    val promotionsUrl: String,
    val authUrl: String?,
    val loginNotificationsUrl: String,
    val uploadDocumentsUrl: String,
)
