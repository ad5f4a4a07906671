/*
 * Keeps one AppEventsState per AccessTokenAppIdPair and creates it on the first event or persisted
 * batch for that pair. Every method synchronizes on the instance, so the private lookup-or-create
 * runs under the caller's lock. Events whose state cannot be created are dropped.
 */
package unnamed

import android.content.Context
import com.facebook.FacebookSdk
import java.util.HashMap

internal class AppEventsStateMap {
    private val stateMap: HashMap<AccessTokenAppIdPair, AppEventsState> = HashMap()

    @Synchronized
    private fun getOrCreateState(accessTokenAppIdPair: AccessTokenAppIdPair): AppEventsState? {
        var state: AppEventsState? = stateMap[accessTokenAppIdPair]
        // A state is built only when attribution identifiers exist for the application context.
        // Otherwise null is returned and nothing is stored, so a later call tries again.
        if (null == state) {
            val context: Context = FacebookSdk.getApplicationContext()
            val attributionIdentifiers =
                AttributionIdentifiers.getAttributionIdentifiers(context)
            state = if (null != attributionIdentifiers) {
                AppEventsState(
                    attributionIdentifiers,
                    AppEventsLogger.getAnonymousAppDeviceGUID(context)
                )
            } else {
                return null
            }
        }
        stateMap[accessTokenAppIdPair] = state
        return state
    }

    @Synchronized
    fun addEvent(
        accessTokenAppIdPair: AccessTokenAppIdPair,
        appEvent: AppEvent,
    ) {
        val state = getOrCreateState(accessTokenAppIdPair)
        if (null != state) {
            state.addEvent(appEvent)
        }
    }

    @Synchronized
    fun addPersistedEvents(persistedEvents: PersistedEvents?) {
        if (null == persistedEvents) {
            return
        }
        // Each pair's events go to that pair's state; a pair whose state cannot be created skips
        // all of its events.
        for (entry in persistedEvents.entrySet) {
            val state = getOrCreateState(entry.key)
            if (null != state) {
                for (event in entry.value) {
                    state.addEvent(event)
                }
            }
        }
    }

    @Synchronized
    fun getState(accessTokenAppIdPair: AccessTokenAppIdPair): AppEventsState? {
        return stateMap[accessTokenAppIdPair]
    }

    @Synchronized
    fun getEventCount(): Int {
        var count = 0
        for (state in stateMap.values) {
            // Sums across pairs; for example, pairs holding 3 and 4 events give 7.
            count += state.getEventCount()
        }
        return count
    }

    @Synchronized
    fun getAccessTokenAppIds(): Set<AccessTokenAppIdPair> {
        // Returns a copy, so callers can iterate it after the lock is released.
        return stateMap.keys.toSet()
    }
}
