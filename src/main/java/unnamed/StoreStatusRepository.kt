/*
 * Contract for loading store cookies and for reading or observing their state.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import okhttp3.Cookie

interface StoreStatusRepository {
    suspend fun loadCookies() : StoreDataState

    fun getCookieFlow(): Flow<StoreDataState>

    fun getCookies(): Array<out Cookie?>
}
