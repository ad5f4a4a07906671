package unnamed

import kotlinx.coroutines.flow.Flow
import okhttp3.Cookie

/**
 * Forwards every call unchanged to dataSource, adapting CookieProvider to StoreStatusRepository.
 */
class CookieSourceWrapper(
    private val dataSource: CookieProvider
) : StoreStatusRepository {
    override fun getCookies(): Array<Cookie> {
        return dataSource.getCookies()
    }

    override fun getCookieFlow(): Flow<StoreState> = dataSource.getCookiesFlow()

    override suspend fun loadCookies(): StoreState = dataSource.refreshCookies()
}
