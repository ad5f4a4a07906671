/*
 * Keeps followed events in a Preferences DataStore named events_followed, with one string entry
 * per event, keyed by its event id and holding its betradar id. The toggle adds or removes an
 * entry, and the two reads each take a single snapshot with first() and look only at key names.
 */
package unnamed

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.first

class XtremePushFollowEventsDataStore(private val context: Context) : BetSlipSettings {
    private val Context.dataStore by preferencesDataStore(name = "events_followed")
    private val dataStore = context.dataStore

    override suspend fun followOrUnfollowEvent(eventId: String, betradarEventId: String) {
        val key = stringPreferencesKey(eventId)
        // The follow state is read inside edit, so the toggle acts on the data inside the edit
        // transaction: an already followed event is removed, otherwise it is stored.
        dataStore.edit { events ->
            if (events.contains(key)) {
                events.remove(key)
            } else {
                events[key] = betradarEventId
            }
        }
    }

    override suspend fun shouldUnfollowEvent(eventId: String): Boolean {
        // Returns true exactly when an entry with this event id is stored, which means the event
        // is currently followed.
        dataStore.data.first().also { preferences ->
            preferences.asMap().keys.forEach { key ->
                if (key.name == eventId) {
                    return true
                }
            }
        }
        return false
    }

    override suspend fun getSubscribedEvents(): List<String> {
        // Returns event ids only, not the stored betradar ids, and an empty store gives an empty
        // list.
        val listOfEvents = mutableListOf<String>()
        dataStore.data.first().also { preferences ->
            preferences.asMap().keys.forEach { key ->
                listOfEvents.add(key.name)
            }
        }
        return listOfEvents
    }
}
