/*
 * Stores bet slip strings in a Preferences DataStore, with one string entry keyed by each id.
 * Saves, deletes and clears all run under one shared mutex, so they apply one after another.
 * getBetSlipModels returns a flow that emits every stored value again after each change.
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

class SavedBetSlipUseCaseImpl(
    private val context: Context
) : SavedBetSlipUseCase {
    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "savedBetSlipPrefs")
    private val mutex = Mutex()

    override suspend fun saveBetSlip(betSlipModel: String?, id: String) {
        // A null model is ignored, so any entry already stored for that id stays as it is.
        if (betSlipModel == null) return
        // Saving again with the same id overwrites that entry.
        val key = stringPreferencesKey(id)
        mutex.withLock {
            context.dataStore.edit {
                it[key] = betSlipModel
            }
        }
    }

    override suspend fun getBetSlipModels(): Flow<List<String>> {
        val dataStore = context.dataStore
        return dataStore.data.map {
            // Only the values are emitted, and each one is cast to String. The ids are dropped.
            it.asMap().values.map { value -> value as String }
        }
    }

    override suspend fun deleteBetSlipModel(id: String) {
        val key = stringPreferencesKey(id)
        mutex.withLock {
            context.dataStore.edit {
                it.remove(key)
            }
        }
    }

    override suspend fun clearAllBetSlipModels() {
        mutex.withLock {
            context.dataStore.edit {
                // Removes every key in the savedBetSlipPrefs file.
                it.clear()
            }
        }
    }
}
