/*
 * Keeps response cookies in memory, grouped by cookie path, and rebuilds each request's cookie
 * list from three sources: root entries of a PersistentCookieStore, a session id saved in
 * SharedPreferences, and the in-memory lists. Saving a cookie named session-id also writes its
 * value to preferences. Both CookieJar methods and clearSessionId are synchronized on this jar,
 * and the map is touched only from them.
 */
package unnamed

import android.content.SharedPreferences
import kotlin.reflect.KClass
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import timber.log.Timber

class SessionCookieJar(private val pamCookieJar: CookieJar, private val sharedPreferences: SharedPreferences) : CookieJar {

    /**
     * Each list holds at most one cookie per name, because replaceCookie removes same-name entries
     * before appending.
     */
    private var cookiesByPath = hashMapOf<String, MutableList<Cookie>>()

    @Synchronized
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        // The url argument is not consulted; cookies are stored by their own path, whatever their
        // domain.
        for (cookie in cookies) {
            val path = cookie.path
            saveSessionId(cookie)
            // A new path starts a one-element list; a known path goes through replaceCookie, so a
            // same-name cookie is swapped rather than duplicated.
            if (!cookiesByPath.containsKey(path)) {
                addCookie(cookie)
            } else {
                replaceCookie(cookie)
            }
        }
    }

    @Synchronized
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        return getCookiesForUrl(url.encodedPath)
    }

    private fun addCookie(cookie: Cookie) {
        val tag = SessionCookieJar::class.simpleName
        Timber.tag(tag.toString()).d("Adding ${cookie.name} for ${cookie.path}")
        cookiesByPath[cookie.path] = mutableListOf(cookie)
    }

    private fun replaceCookie(cookie: Cookie) {
        val oldCookies = cookiesByPath[cookie.path]

        oldCookies?.let {
            val iterator = oldCookies.iterator()
            while (iterator.hasNext()) {
                val oldCookie = iterator.next()
                // Removes every earlier cookie of this name, so saving cookie a on / twice leaves
                // one a, placed last in the list.
                if (oldCookie.name == cookie.name) {
                    val tag = SessionCookieJar::class.simpleName
                    Timber.tag(tag.toString()).d("Removed ${oldCookie.name} to add ${cookie.name}")
                    iterator.remove()
                }
            }

            val tag = SessionCookieJar::class.simpleName
            Timber.tag(tag.toString()).d("Adding ${cookie.name} for ${cookie.path}")
            oldCookies.add(cookie)
            cookiesByPath[cookie.path] = oldCookies
        }
    }

    /**
     * Order: root cookies from the persistent store, then the saved session id, then every path
     * key the URL's path begins with.
     */
    private fun getCookiesForUrl(url: String): List<Cookie> {
        val cookies = mutableListOf<Cookie>()

        addRootCookies(cookies)

        addSessionCookie(cookies)

        // Matching is a plain string prefix test on the encoded path: key / matches every path,
        // and key /api matches both /api/items and /apis.
        cookiesByPath.keys.forEach { key ->
            if (url.startsWith(key)) {
                // The key comes from the map's own key set, so this lookup finds its list.
                cookies.addAll(cookiesByPath[key]!!)
            }
        }

        return cookies
    }

    private fun addRootCookies(cookies: MutableList<Cookie>) {
        // The cast requires the wrapped jar to be a PersistentCookieStore; any other CookieJar
        // makes this throw ClassCastException.
        val persistentStore = pamCookieJar as PersistentCookieStore
        // Locks the store itself while reading cookieMap, apart from this jar's own lock.
        synchronized(persistentStore) {
            if (persistentStore.cookieMap.containsKey("/")) {
                cookies.addAll(persistentStore.cookieMap["/"]!!)
            }
        }
    }

    /** Adds the stored session id as a root cookie unless one is already present. */
    private fun addSessionCookie(cookies: MutableList<Cookie>) {
        val type: KClass<*> = String::class
        val sessionId: String? = when (type) {
            // type is fixed to String::class, so this branch is taken; a missing key yields an
            // empty string, which the check below skips.
            String::class -> sharedPreferences.getString("PREFS_SESSION_ID_RB", "")
            Int::class -> sharedPreferences.getInt("PREFS_SESSION_ID_RB", -1) as String?
            Boolean::class -> sharedPreferences.getBoolean("PREFS_SESSION_ID_RB", false) as String?
            Float::class -> sharedPreferences.getFloat("PREFS_SESSION_ID_RB", -1.0f) as String?
            Long::class -> sharedPreferences.getLong("PREFS_SESSION_ID_RB", -1L) as String?
            else -> throw UnsupportedOperationException("Access PreferencesHelper to implement this kind of operation")
        }

        // A session-id already in the in-memory root list gets added by the prefix loop in
        // getCookiesForUrl, so the stored id is added only when none is there; != true also covers
        // a missing / entry.
        if (cookiesByPath["/"]?.any { it.name == "session-id" } != true &&
            !sessionId.isNullOrEmpty()
        ) {
            cookies.add(
                Cookie.Builder()
                    .name("session-id")
                    .value(sessionId)
                    .domain("api.example")
                    .path("/")
                    .build()
            )
        }
    }

    private fun saveSessionId(cookie: Cookie) {
        if (cookie.name == "session-id") {
            val tag = SessionCookieJar::class.simpleName
            // Logs only the cookie name, not its value.
            Timber.tag(tag.toString()).d("Saving session id: ${cookie.name}")
            // Persists the value so addSessionCookie can supply it on later requests.
            sharedPreferences.putPreferenceValue("PREFS_SESSION_ID_RB", cookie.value)
        }
    }

    @Synchronized
    fun clearSessionId() {
        sharedPreferences.putPreferenceValue("PREFS_SESSION_ID_RB", null)
    }

    companion object

}
