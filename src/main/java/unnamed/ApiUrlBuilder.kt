package unnamed

/**
 * Utility for constructing API URLs.
 */
object ApiUrlBuilder {
    /**
     * Build the base URL for API requests.
     * @param api The subdomain of the API host
     * @return The full base URL
     */
    fun buildBaseUrl(api: String): String {
        // api is inserted verbatim, so it must already be a valid host label.
        return "https://$api.service.example"
    }
}
