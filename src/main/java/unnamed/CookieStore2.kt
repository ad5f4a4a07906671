/*
 * Holds OkHttp cookies in a concurrent map keyed by cookie path, merges server cookies in by path
 * and name, and answers lookups by URL prefix. updateCookies sends each cookie to addCookie when
 * its path is new, or to replaceCookie when the path is known, and replaceCookie drops any cookie
 * with the same name. Reads skip any cookie whose expiresAt is not after the current time.
 * restoreCookies swaps in a whole map and marks it as loaded from storage. clearAll empties the
 * map, resets that flag and clears the WebView CookieManager's session cookies.
 */
package unnamed

import android.webkit.CookieManager
import okhttp3.Cookie
import java.util.concurrent.ConcurrentNavigableMap
import timber.log.Timber

/**
 * cookiesMap is a var so that restoreCookies can replace the whole map at once.
 */
class CookieStore2(private var cookiesMap: ConcurrentNavigableMap<String, List<Cookie>>) {
    private var loadedFromStorage = false
    private var cookieNames: MutableSet<String> = LinkedHashSet()

    fun getCookiesForUrl(url: String?): List<Cookie> {
        val cookies = mutableListOf<Cookie>()
        // Matching is a plain string prefix test, and every key the url starts with adds its live
        // cookies: keys "/" and "/web" both match "/web/access". A null url matches no key, so the
        // result is an empty list.
        cookiesMap.forEach { (path, cookieList) ->
            if (url?.startsWith(path) ?: false) {
                cookies.addAll(cookieList.filter { it.isLive() })
            }
        }
        return cookies
    }

    fun isLoadedFromStorage(): Boolean = loadedFromStorage

    /**
     * Returns an empty string when the cookie is absent or expired, as the two getters below do.
     */
    fun getSessionId(): String = cookiesMap["/"]?.find { it.name == "EMSession" && it.isLive() }?.value ?: ""

    /**
     * Looks only under the exact key "/web/access", so a BWACSD cookie stored under any other path
     * is not found.
     */
    fun getBwacsdValue(): String = cookiesMap["/web/access"]?.find { it.name == "BWACSD" && it.isLive() }?.value ?: ""

    fun getCsrfToken(): String = cookiesMap["/"]?.find { it.name == "csrftoken" && it.isLive() }?.value ?: ""

    /**
     * A cookie counts as live only while expiresAt, in epoch milliseconds, is strictly later than
     * now.
     */
    private fun Cookie.isLive() = expiresAt > System.currentTimeMillis()

    fun clearAll() {
        cookiesMap.clear()
        loadedFromStorage = false

        // Clears the WebView's session cookies along with the map, and flush then persists that
        // removal.
        CookieManager.getInstance().removeSessionCookies(null)
        CookieManager.getInstance().flush()
    }

    fun restoreCookies(cookiesMapFromStorage: ConcurrentNavigableMap<String, List<Cookie>>) {
        // Stores the given map reference instead of copying its entries, so later updates write
        // into the caller's map.
        this.cookiesMap = cookiesMapFromStorage
        this.loadedFromStorage = true
    }

    fun updateCookies(remoteCookies: List<Cookie>) {
        remoteCookies.forEach { cookie ->
            val path = cookie.path
            // The path is checked first and the write happens afterwards; addCookie's putIfAbsent
            // covers a path that another thread adds in between.
            cookiesMap[path]?.let {
                replaceCookie(path, cookie)
            } ?: run {
                addCookie(path, cookie)
            }
        }
    }

    private fun addCookie(
        cookiePath: String?,
        cookie: Cookie,
    ) {
        cookiePath?.let {
            Timber.tag("OkHttp").d("Adding ${cookie.name} for $it")
            // Another thread may have started the path's list meanwhile; then the cookie joins it.
            if (cookiesMap.putIfAbsent(it, listOf(cookie)) != null) replaceCookie(it, cookie)
        }
    }

    private fun replaceCookie(
        cookiePath: String,
        newCookie: Cookie,
    ) {
        // computeIfPresent rebuilds this key's list in one atomic step, and it edits a copy of the
        // stored list, so a reader iterating the old list does not see the change.
        cookiesMap.computeIfPresent(cookiePath) { _, existing ->
            val cookiesList = existing.toMutableList()
            val iterator = cookiesList.iterator()
            while (iterator.hasNext()) {
                val cookie = iterator.next()
                if (cookie.name == newCookie.name) {
                    Timber.tag("OkHttp").d("Removing ${cookie.name} to add ${newCookie.name}")
                    iterator.remove()
                }
            }
            // The new cookie always goes last: [b, a] plus a new b becomes [a, b'].
            cookiesList.add(newCookie)
            cookiesList
        }
    }

    companion object
}
