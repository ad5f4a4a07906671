/*
 * Saves cookies by passing the URL and list unchanged to the data source.
 */
package unnamed

class DataSourceCookieStore(
    private val dataSource: CookieDataSource
) : CookieStore3 {
    override fun saveCookies(
        url: String,
        cookies: List<RetailCookie>
    ) {
        dataSource.setCookies(url = url, cookies = cookies)
    }
}
