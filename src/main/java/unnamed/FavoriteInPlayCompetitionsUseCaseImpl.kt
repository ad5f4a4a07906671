/*
 * Keeps favorite competition ids per sport in a Preferences DataStore file named
 * "competitionPrefs". Each key is a sport id, and its value is a comma-separated list of
 * competition ids. fetchSportIds reads one snapshot and returns only the key names.
 * fetchSportIdsResult wraps the live data flow so that each snapshot becomes one flat list of
 * every stored id. updateCompetition toggles a single id under a mutex. All three reach the same
 * store through the context.dataStore delegate.
 */
package unnamed

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlin.properties.ReadOnlyProperty
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

class FavoriteInPlayCompetitionsUseCaseImpl(
    private val context: Context
): SportsDataSource {

    private val competitionPrefsStore: ReadOnlyProperty<Context, DataStore<Preferences>> = preferencesDataStore(
        name = "competitionPrefs"
    )
    /**
     * Makes toggles issued through this instance run one at a time.
     */
    private val mutex = Mutex()
    private val Context.dataStore: DataStore<Preferences> by competitionPrefsStore

    override suspend fun fetchSportIds(): List<String> {
        // first() takes the current snapshot, so later edits are not seen by this call.
        return context.dataStore.data.first().asMap().keys.map {
            it.name
        }
    }

    override suspend fun fetchSportIdsResult(): Flow<List<String>> {
        val favCompetitionsFlow = context.dataStore.data
        return FavoriteCompetitionsFlow(favCompetitionsFlow)
    }

    override suspend fun updateCompetition(
        sportId: String,
        competitionId: String
    ) {
        val key = stringPreferencesKey(sportId)
        mutex.withLock {
            context.dataStore.edit {
                val favId = it[key]
                // Null when the sport has no entry yet.
                val favIdsList = favId?.split(",")?.toMutableList()
                if (favIdsList != null) {
                    // Toggle: stored "a,b" with id b gives ["a"], and with id c gives
                    // ["a","b","c"].
                    if (favIdsList.contains(competitionId)) {
                        favIdsList.remove(competitionId)
                    } else favIdsList.add(competitionId)

                    // A non-empty list is saved joined by commas, so ["a","c"] becomes "a,c"; an
                    // emptied list removes the key rather than saving an empty string.
                    if (favIdsList.isNotEmpty()) {
                        it[key] = favIdsList.joinToString(separator = ",")
                    } else if (it.remove(key) == null) {
                        it[key] = competitionId
                    }
                } else it[key] = competitionId
                Timber.tag("FavoriteInPlayCompetitionsUseCase"
                ).d(
                    message = "Favorite Competitions for key $key : ${it[key]?.split(",")}"
                )
            }
        }
    }

    private class FavoriteCompetitionsFlow(
        private val upstream: Flow<Preferences>
    ) : Flow<List<String>> {

        override suspend fun collect(
            collector: FlowCollector<List<String>>
        ) {
            upstream.collect(
                collector = FavoriteCompetitionsCollector(
                    collector = collector
                )
            )
        }

        private class FavoriteCompetitionsCollector(
            private val collector: FlowCollector<List<String>>
        ): FlowCollector<Preferences> {
            /**
             * Flattens every value in the snapshot, losing which sport each id came from:
             * {"1":"a,b","2":"c"} emits ["a","b","c"].
             */
            override suspend fun emit(value: Preferences) {
                val favAsMap: Collection<Any> = value.asMap().values
                val resultMap = favAsMap.map {
                    it.toString().split(",")
                }.flatten()
                collector.emit(
                    value = resultMap
                )
            }
        }

    }

}
