/*
 * Process-wide map from a token string to a JSONObject, backed by ConcurrentHashMap for concurrent
 * access; a missing key returns null.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

object TokenCache {
    private val tokenCache = ConcurrentHashMap<String, JSONObject>()

    @JvmStatic
    fun getCachedToken(accessToken: String): JSONObject? {
        return tokenCache[accessToken]
    }

    @JvmStatic
    fun cacheToken(key: String, value: JSONObject) {
        tokenCache[key] = value
    }
}
