package unnamed

import okhttp3.Cookie

internal class CookieJarAdapter(private val cookiesManager: CookieStore2) : CookieStore {
    /**
     * Stores every received cookie as given; the request url is never passed along.
     */
    override operator fun invoke(url: Url, cookies: List<Cookie>) {
        cookiesManager.updateCookies(cookies)
    }

    override operator fun invoke(url: Url): List<Cookie> {
        return cookiesManager.getCookiesForUrl(url.toString())
    }
}
