package unnamed

/** Where the retail cookies go (WebViewCookieSink: the WebView's CookieManager). */
interface CookieDataSource {
    fun setCookies(url: String, cookies: List<RetailCookie>)
}
