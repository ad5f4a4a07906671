/*
 * Wraps a preferences DataStore, forwarding everything to the delegate except updateData, which
 * calls g() on each transformed result before it is stored.
 */
package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

class PreferenceDataStore(
    private val delegate: DataStore<Preferences>
) : DataStore<Preferences> by delegate {

    override suspend fun updateData(transform: suspend (t: Preferences) -> Preferences): Preferences {
        return delegate.updateData { prefs ->
            val transformed = transform(prefs)
            // the transformed preferences are expected to be mutable ones
            (transformed as MutablePreferences).g()
            // The same instance that g() ran on is what gets stored.
            transformed
        }
    }
}
