/*
 * Keeps each sport's favorite market ids as one comma-joined string in a preferences DataStore,
 * keyed by the sport id. Toggling goes through a mutex and a DataStore edit. Reading splits the
 * stored string back into a list and keeps only the ids found in the caller's current market
 * groups.
 */
package unnamed

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class FavoriteMarketsUseCaseImpl(private val context: Context) : FavoriteMarketsUseCase {
    private val Context.dataStore by preferencesDataStore(name = "marketPrefs")
    private val mutex = Mutex()

    override suspend fun addOrRemoveMarket(sportId: String, marketId: String) {
        val key = stringPreferencesKey(sportId)
        mutex.withLock {
            context.dataStore.edit { preferences ->
                val markets = preferences[key]?.split(",")?.toMutableList()

                // A missing key stores the id alone. Otherwise the id is toggled, so with "a,b"
                // stored, toggling "b" gives "a" and toggling "c" gives "a,b,c".
                if (markets != null) {
                    if (markets.contains(marketId)) {
                        markets.remove(marketId)
                    } else {
                        markets.add(marketId)
                    }
                    // Empty pieces are dropped, so removing the last id stores an empty string,
                    // and a later add of "x" gives "x" rather than ",x".
                    preferences[key] = markets.filter { it.isNotEmpty() }.joinToString(",")
                } else {
                    preferences[key] = marketId
                }
            }
        }
    }

    override fun getFavoriteMarkets(
        sportId: String,
        currentMarketsGroups: List<String>,
    ): Flow<List<String>> {
        val key = stringPreferencesKey(sportId)
        // The flow emits again on every change to the store, and an absent key yields an empty
        // list.
        return context.dataStore.data.map { preferences ->
            val markets = preferences[key]?.split(",") ?: emptyList()
            markets
        }.map { list ->
            list.filter { it in currentMarketsGroups }
        }
    }
}
