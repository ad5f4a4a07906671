/*
 * Keeps favorite event ids for each sport in a Preferences DataStore named "eventPrefs". Each
 * sport id is a string key, and its value is that sport's event ids joined by commas. Both write
 * paths run their edit inside one shared Mutex, so a toggle and a prune never interleave. Reads
 * use either the first snapshot or a live Flow of every key. removeOutdatedEvents first scans a
 * snapshot for keys that hold any of the given ids, then edits only those keys.
 */
package unnamed

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

class FavoriteInPlayEventsUseCaseImpl(private val context: Context) :
    FavoriteInPlayEventsUseCase {

    /**
     * Every key in this store is treated as a sport id: getSportIds and getFavoriteEvents read all
     * keys without filtering.
     */
    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
        name = "eventPrefs"
    )

    /**
     * Only addOrRemoveEvent and removeOutdatedEvents take this lock; the two read methods do not.
     */
    private val mutex = Mutex()

    override suspend fun getSportIds(): List<String> {
        val sportIds: MutableList<String> = mutableListOf()
        // Sport ids are the key names of the first emitted snapshot. Emptied lists delete their
        // key, so a sport with no remaining favorites is not listed.
        context.dataStore.data.first().asMap().keys.forEach {
            sportIds.add(it.name)
        }
        return sportIds
    }

    override suspend fun addOrRemoveEvent(sportId: String, eventId: String) {
        val key = stringPreferencesKey(sportId)

        mutex.withLock {
            context.dataStore.edit { preferences ->
                val currentFavoriteEvents = preferences[key]?.split(",")?.toMutableList()
                // A missing key starts a new one-entry list with eventId. For an existing list the
                // id is toggled: "a,b" with "b" becomes "a", and "a,b" with "c" becomes "a,b,c".
                if (currentFavoriteEvents != null) {
                    if (currentFavoriteEvents.contains(eventId)) {
                        currentFavoriteEvents.remove(eventId)
                    } else {
                        currentFavoriteEvents.add(element = eventId)
                    }

                    // An emptied list removes the key rather than storing an empty string, which
                    // would split back into one blank id.
                    if (currentFavoriteEvents.isNotEmpty()) {
                        preferences[key] = currentFavoriteEvents.joinToString(",")
                    } else {
                        val removeKey = preferences.remove(key)
                        if (removeKey == null) preferences[key] = eventId
                    }
                } else preferences[key] = eventId
                // Logs the key's value after this edit's changes, split back into a list.
                with(Timber.tag("FavoriteInPlayEventsUseCase")) {
                    d(
                        "addOrRemoveEvent - Favorite Events for key $key : ${
                            preferences[key]?.split(",")
                        }"
                    )
                }
            }
        }
    }

    override suspend fun getFavoriteEvents(): Flow<List<String>> =
        context.dataStore.data.map { preferences ->
            val eventListByKeys: MutableList<List<String>> = mutableListOf()
            // Each value is turned into text and split, then all lists are flattened, so sport
            // grouping is lost: {"1":"a,b","2":"c"} gives [a, b, c].
            preferences.asMap().values.forEach {
                eventListByKeys.add(it.toString().split(","))
            }
            eventListByKeys.flatten()
        }

    override suspend fun removeOutdatedEvents(eventIds: List<String>) {
        val keysWithFavoriteEvents: MutableList<String> = mutableListOf()

        mutex.withLock {
            // This scan reads a snapshot taken before the edit. The edit below re-reads each key,
            // so it works on the value current at write time.
            context.dataStore.data.first().asMap()
                .forEach { (key: Preferences.Key<*>, favoriteEvents: Any) ->
                    // Get the favorite events for the current sport
                    val favoriteEventList = favoriteEvents.toString().split(",").toMutableList()

                    // Check if the outdated event id is in the list of favorite events
                    eventIds.forEach { id: String ->
                        if (favoriteEventList.contains(id)) keysWithFavoriteEvents.add(key.name)
                    }
                }
            // Remove the outdated event id from the list of favorite events
            context.dataStore.edit { preferences: MutablePreferences ->
                keysWithFavoriteEvents.distinct().forEach { key: String ->
                    val dataStoreKey = stringPreferencesKey(key)

                    // Get the updated list of favorite events for the current sport
                    val currentFavoriteEvents: MutableList<String>? =
                        preferences[dataStoreKey]?.split(",")?.toMutableList()

                    with(Timber.tag("FavoriteInPlayEventsUseCase")) {
                        d(
                            "removeOutdatedEvents before removal - Favorite Events for key $key : ${
                                preferences[dataStoreKey]?.split(
                                    ","
                                )
                            }"
                        )
                    }
                    // A key found in the scan but absent when the edit runs is skipped.
                    if (currentFavoriteEvents != null) {
                        eventIds.forEach { outdatedEventId ->
                            if (currentFavoriteEvents.contains(outdatedEventId)) {
                                currentFavoriteEvents.remove(outdatedEventId)
                            }
                        }

                        // Blank entries are dropped before rejoining. "a,b" with eventIds [b]
                        // stores "a", and a list with every id removed deletes the key.
                        val updatedFavoriteEvents = currentFavoriteEvents
                            .filter { it.isNotEmpty() }
                            .joinToString(",")
                        if (updatedFavoriteEvents.isEmpty()) {
                            preferences.remove(dataStoreKey)
                        } else {
                            preferences[dataStoreKey] = updatedFavoriteEvents
                        }
                    }
                    with(Timber.tag("FavoriteInPlayEventsUseCase")) {
                        d(
                            "removeOutdatedEvents after removal - Favorite Events for key $key : ${
                                preferences[dataStoreKey]?.split(
                                    ","
                                )
                            }"
                        )
                    }
                }
            }
        }
    }
}
