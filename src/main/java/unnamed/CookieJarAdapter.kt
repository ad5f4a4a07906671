/*
 * Adapts CookieStore2 to OkHttp's CookieJar. Cookies from every response go to updateCookies, and
 * each request gets the cookies looked up for its URL.
 */
package unnamed

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

class CookieJarAdapter(private val cookiesManager: CookieStore2) : CookieJar {
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        cookiesManager.updateCookies(cookies)
    }

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        // Only the encoded path is passed, so the URL's host plays no part in the lookup.
        return cookiesManager.getCookiesForUrl(url.encodedPath)
    }
}
