/*
 * Builds the player widget addresses for one app. Each relative path embeds appId when the object
 * is created, and buildRoutes prefixes them with the live base URL into one PamWidgetRoutes.
 */
package unnamed

class WidgetUrls(
    private val pamConfiguration: AppConfiguration,
) {
    private val loginUrl =
        "/widgets/${pamConfiguration.appId}/player-login-widget/login.html"
    private val registerUrl =
        "/widgets/${pamConfiguration.appId}/player-register-widget/register.html"
    private val accountUrl =
        "/widgets/${pamConfiguration.appId}/player-account-widget/account.html"

    /**
     * These four reuse the account page and differ only by fragment.
     */
    private val depositUrl =
        "/widgets/${pamConfiguration.appId}/player-account-widget/account.html#deposit"
    private val notificationsUrl =
        "/widgets/${pamConfiguration.appId}/player-account-widget/account.html#notifications"
    private val transactionsUrl =
        "/widgets/${pamConfiguration.appId}/player-account-widget/account.html#transactions"
    private val promotionsUrl =
        "/widgets/${pamConfiguration.appId}/player-account-widget/account.html#promotions"

    private val loginNotificationsUrl =
        "/widgets/${pamConfiguration.appId}/player-login-widget/notifications.html"

    /**
     * Uses a query parameter rather than a fragment.
     */
    private val uploadDocsUrl =
        "/widgets/${pamConfiguration.appId}/player-account-widget/account.html?openUploadDocs"

    private val brandId = pamConfiguration.baseUrlUat
    private val operatorId = pamConfiguration.baseUrlStage
    private val baseUrl = pamConfiguration.baseUrlLive

    /**
     * webUrl appends "/web" directly. authUrl is null when no authentication configuration is set.
     */
    fun buildRoutes() = PamWidgetRoutes(
        baseUrl = baseUrl,
        webUrl = "$baseUrl/web",
        loginUrl = buildUrl(loginUrl),
        registerUrl = buildUrl(registerUrl),
        accountUrl = buildUrl(accountUrl),
        depositUrl = buildUrl(depositUrl),
        notificationsUrl = buildUrl(notificationsUrl),
        transactionsUrl = buildUrl(transactionsUrl),
        promotionsUrl = buildUrl(promotionsUrl),
        authUrl = pamConfiguration.basePamAuthenticationConfiguration?.getAuthUrl(),

        loginNotificationsUrl = buildUrl(loginNotificationsUrl),
        uploadDocumentsUrl = buildUrl(uploadDocsUrl)
    )

    /**
     * Plain concatenation with no separator: every path starts with "/", so a base ending in "/"
     * yields "//".
     */
    private fun buildUrl(url: String): String {
        return baseUrl + url
    }
}
