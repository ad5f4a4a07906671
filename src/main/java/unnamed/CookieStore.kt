/*
 * Interface for saving and loading OkHttp cookies per Url, with a shared NO_OP instance that
 * discards saves and always loads an empty list.
 */
package unnamed

import okhttp3.Cookie

interface CookieStore {
    fun saveCookies(
        url: Url,
        cookies: List<Cookie>
    )

    fun loadCookies(
        url: Url
    ): List<Cookie>

    companion object {
        @JvmField
        val NO_OP: CookieStore = NoOp()

        private class NoOp : CookieStore {
            override fun saveCookies(url: Url, cookies: List<Cookie>) {}
            override fun loadCookies(url: Url): List<Cookie> = emptyList()
        }
    }
}
