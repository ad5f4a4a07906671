package unnamed

import okhttp3.Cookie

/**
 * Forwards every call unchanged to dataSource, adapting CookieProvider to CookieProvider2.
 */
class CookieSourceWrapper(
    private val dataSource: CookieProvider
) : CookieProvider2 {
    override fun getCookies(): Array<Cookie> {
        return dataSource.getCookies()
    }

    override fun getCookieFlow(): Eo1<StoreState> = dataSource.getCookiesFlow()

    override suspend fun loadCookies(): StoreState = dataSource.refreshCookies()
}
