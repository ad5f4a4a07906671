/*
 * Writes each cookie into the WebView cookie store under the cookie's own domain, as a name=value
 * string with a path attribute.
 */
package unnamed

import android.webkit.CookieManager

class WebViewCookieSink(private val cookieManager: CookieManager) : CookieDataSource {

    override fun setCookies(url: String, cookies: List<RetailCookie>) {
        cookies.forEach { cookie ->
            cookieManager.setCookie(
                cookie.domain,
                "${cookie.key}=${cookie.value}; path=${cookie.path};"
            )
        }
        // The flush writes the cookies set above to persistent storage.
        cookieManager.flush()
    }
}
