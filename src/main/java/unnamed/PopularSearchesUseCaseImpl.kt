/*
 * Keeps a short list of recent search strings as one comma-joined string preference and exposes it
 * as a flow of lists. Reads split that string on each emission and drop empty pieces. Adds and
 * removes run inside this instance's mutex and a DataStore edit transaction, so two writes from
 * this class never interleave their read-modify-write steps.
 */
package unnamed

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class PopularSearchesUseCaseImpl(
    private val context: Context
) : PopularSearchesUseCase {

    /**
     * The delegate opens a preferences file named popSearch the first time it is accessed.
     */
    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "popSearch")
    private val searchQueriesKey = stringPreferencesKey("search_queries")
    private val mutex = Mutex()

    override fun getPopularSearches(): Flow<List<String>> {
        // An absent key gives an empty list; a stored value of "a,,b" gives [a, b].
        return context.dataStore.data.map { preferences ->
            preferences[searchQueriesKey]?.split(",")?.filter { it.isNotEmpty() } ?: emptyList()
        }
    }

    override suspend fun addPopularSearch(searchText: String) {
        mutex.withLock {
            context.dataStore.edit { preferences ->
                val searches = preferences[searchQueriesKey]
                    ?.split(",")
                    ?.toMutableList()
                if (searches != null) {
                    if (searchText in searches) {
                        // Move an existing entry to the end as the most recent one
                        searches.remove(searchText)
                        searches.add(searchText)
                    } else {
                        // Only the three most recent searches are kept
                        if (searches.size == 3) {
                            // Drops the oldest entry at the front, e.g. [a, b, c] plus d becomes
                            // [b, c, d].
                            searches.removeAt(0)
                        }
                        searches.add(searchText)
                    }
                    // Empty pieces are filtered out before rejoining, so the stored string gains
                    // no doubled commas.
                    preferences[searchQueriesKey] = searches
                        .filter { it.isNotEmpty() }
                        .joinToString(",")
                } else {
                    // When nothing is stored yet, the text is saved as the whole value.
                    preferences[searchQueriesKey] = searchText
                }
            }
        }
    }

    override suspend fun removePopularSearch(searchText: String) {
        mutex.withLock {
            context.dataStore.edit { preferences ->
                val searches = preferences[searchQueriesKey]
                    ?.split(",")
                    ?.toMutableList()
                if (searches != null) {
                    if (searchText in searches)
                        // Only the first matching occurrence is removed.
                        searches.remove(searchText)
                    // Removing the last entry stores an empty string instead of deleting the key,
                    // and reads then give an empty list.
                    preferences[searchQueriesKey] = searches
                        .filter { it.isNotEmpty() }
                        .joinToString(",")
                } else {
                    // With no stored value there is nothing to remove, and the key stays absent.
                    preferences.remove(searchQueriesKey)
                }
            }
        }
    }
}
