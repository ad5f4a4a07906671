/*
 * Builds a CookieStore2 backed by a concurrent sorted map, and wraps a given store in a
 * CookieJarAdapter.
 */
package unnamed

import java.util.concurrent.ConcurrentSkipListMap

class CookieManagerFactory {
    fun createCookieStore() = CookieStore2(ConcurrentSkipListMap())

    fun createCookieJar(cookiesManager: CookieStore2) = CookieJarAdapter(cookiesManager)
}
