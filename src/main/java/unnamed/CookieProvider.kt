/*
 * Defines how cookies are refreshed by suspension, read at once, or observed as a flow.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import okhttp3.Cookie

interface CookieProvider {
    suspend fun refreshCookies(): StoreDataState
    fun getCookies(): Array<Cookie>
    fun getCookiesFlow(): Flow<StoreDataState>
}
