/*
 * Keeps OkHttp cookies in memory keyed by cookie path, with access synchronized on the store, and
 * copies them to and from SharedPreferences as JSON. Responses feed saveFromResponse; requests
 * read through loadForRequest, which gathers cookies whose path key prefixes the request path and
 * keeps unexpired matches. load rebuilds the in-memory map from preferences and persist writes it
 * back.
 */
package unnamed

import android.content.SharedPreferences
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import kotlin.reflect.KClass
import timber.log.Timber

class PersistentCookieStore(
    private val moshi: Moshi,
    private val sharedPreferences: SharedPreferences
) : CookieJar {

    companion object

    /**
     * Maps a path to the cookies stored under it; the getter is synchronized but returns the live
     * map itself, not a copy.
     */
    var cookieMap: HashMap<String, MutableList<Cookie>> = hashMapOf()
        @Synchronized get
        private set

    @Synchronized
    private fun addCookie(cookie: Cookie) {
        Timber.tag(PersistentCookieStore::class.simpleName.toString()).d("Adding ${cookie.name} for ${cookie.path}")
        // Starts a new list holding just this cookie; saveFromResponse calls this only when no
        // list exists for the path.
        cookieMap[cookie.path] = mutableListOf(cookie)
    }

    @Synchronized
    private fun replaceCookie(cookie: Cookie) {
        cookieMap[cookie.path]?.apply {
            // Removing through the explicit iterator lets same-named cookies be dropped while
            // iterating without a concurrent-modification error.
            with(iterator()) {
                forEach {
                    if (it.name == cookie.name) {
                        Timber.tag(PersistentCookieStore::class.simpleName.toString()).d("Removed ${it.name} to add ${cookie.name}")
                        remove()
                    }
                }
            }
            Timber.tag(PersistentCookieStore::class.simpleName.toString()).d("Adding ${cookie.name} for ${cookie.path}")
            add(cookie)
            cookieMap[cookie.path] = this
        }
    }

    @Synchronized
    private fun getCookiesForUrl(url: String): List<Cookie> {
        val cookies = mutableListOf<Cookie>()

        // A path key matches when the URL's path starts with it, and cookies from every matching
        // path are combined.
        cookieMap.keys.forEach {
            if (url.startsWith(it)) {
                // The !! holds because the key was just read from the same map under the lock.
                cookies.addAll(cookieMap[it]!!)
            }
        }

        return cookies
    }

    @Synchronized
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        cookies.forEach {
            val path = it.path
            // A new path starts a list, and an existing path has same-named cookies swapped out,
            // so each path keeps one cookie per name.
            if (!cookieMap.containsKey(path)) {
                addCookie(it)
            } else {
                replaceCookie(it)
            }
        }
    }

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        // Matching uses the encoded path, then OkHttp's own matches check and an expiry test
        // against the current time in milliseconds.
        return getCookiesForUrl(url.encodedPath)
            .filter { it.matches(url) && it.expiresAt > System.currentTimeMillis() }
    }

    @Synchronized
    fun getCsrfCookie(): Cookie? {
        // Only the root path's list is searched for the csrftoken cookie.
        return cookieMap["/"]?.find { it.name == "csrftoken" }
    }

    @Synchronized
    fun clear(shouldClearCurrentSession: Boolean) {
        if (shouldClearCurrentSession) {
            // Preferences are wiped either way; the in-memory map is cleared only when asked, so
            // the current session can keep its cookies.
            cookieMap.clear()
        }
        sharedPreferences.putPreferenceValue("PREFS_COOKIES_RB", null)
    }

    @Synchronized
    fun load() {
        val moshi = moshi.adapter<Map<String, List<Map<String, Any>>>>(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                Types.newParameterizedType(
                    List::class.java,
                    Types.newParameterizedType(Map::class.java, String::class.java, Object::class.java)
                )
            )
        )

        // Read the stored JSON according to the requested preference type
        val valueType: KClass<*> = String::class
        val storedCookies: String? = when (valueType) {
            String::class -> sharedPreferences.getString("PREFS_COOKIES_RB", "")
            Int::class -> sharedPreferences.getInt("PREFS_COOKIES_RB", -1) as String?
            Boolean::class -> sharedPreferences.getBoolean("PREFS_COOKIES_RB", false) as String?
            Float::class -> sharedPreferences.getFloat("PREFS_COOKIES_RB", -1f) as String?
            Long::class -> sharedPreferences.getLong("PREFS_COOKIES_RB", -1L) as String?
            else -> throw UnsupportedOperationException("Access PreferencesHelper to implement this kind of operation")
        }

        // A null or empty stored value, or a null parse result, becomes an empty map.
        val cookies = storedCookies?.takeIf { it.isNotEmpty() }?.let { moshi.fromJson(it) } ?: emptyMap()

        // The map is cleared before rebuilding, so cookies absent from storage are dropped from
        // memory.
        cookieMap.clear()
        cookies.keys.forEach { path ->
            val rawCookies = cookies[path]
            val newCookies = mutableListOf<Cookie>()
            rawCookies?.forEach {
                // Each stored map needs name, value, domain and path strings and secure, httpOnly
                // and hostOnly booleans; a missing expiresAt becomes 0, which loadForRequest
                // treats as expired.
                val cookieBuilder = Cookie.Builder()
                    .name(it["name"] as String)
                    .value(it["value"] as String)
                    .expiresAt((it["expiresAt"] as? Number)?.toLong() ?: 0)
                    .domain(it["domain"] as String)
                    .path(it["path"] as String)

                if (it["secure"] as Boolean) {
                    cookieBuilder.secure()
                }

                if (it["httpOnly"] as Boolean) {
                    cookieBuilder.httpOnly()
                }

                if (it["hostOnly"] as Boolean) {
                    // Host-only cookies are rebuilt with hostOnlyDomain, which replaces the domain
                    // set above.
                    cookieBuilder.hostOnlyDomain(it["domain"] as String)
                }

                newCookies.add(cookieBuilder.build())
            }

            // Paths whose stored list is empty are left out of the map.
            if (newCookies.isNotEmpty()) {
                cookieMap[path] = newCookies
            }
        }
    }

    @Synchronized
    fun persist() {
        // The top-level map is copied before serializing, so the JSON reflects its entries at this
        // moment.
        val map = cookieMap.toMap()
        val moshi = moshi.adapter<Map<String, List<Cookie>>>(
            Types.newParameterizedType(
                Map::class.java,
                Object::class.java,
                List::class.java,
            )
        )

        sharedPreferences.putPreferenceValue("PREFS_COOKIES_RB", moshi.toJson(map))
    }
}
