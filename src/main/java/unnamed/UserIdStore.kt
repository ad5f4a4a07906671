/*
 * Reads a user ID string from the app's default shared preferences once and then serves it from
 * memory. The load runs on a background executor through initStoreInBackground, or on the caller's
 * thread, with a warning, if getUserId comes first. A volatile flag and a write lock keep the read
 * and assignment to one run, and later reads take the read lock.
 */
package unnamed

import android.preference.PreferenceManager
import android.util.Log
import com.facebook.FacebookSdk
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read

/**
 * Getter for the shared user ID. Stored in shared preferences.
 */
internal object UserIdStore {

    private val TAG: String = UserIdStore::class.java.simpleName
    private val USER_ID_KEY: String = "com.facebook.appevents.AnalyticsUserIDStore.userID"

    private var userId: String? = null
    @Volatile private var initialized = false
    private val storeLock = ReentrantReadWriteLock()

    @JvmStatic
    fun getUserId(): String? {
        if (!initialized) {
            Log.w(TAG, "initStore should have been called before calling setUserID")
            loadUserId()
        }
        storeLock.read {
            return userId
        }
    }

    private fun loadUserId() {
        if (!initialized) {
            storeLock.writeLock().lock()
            try {
                // The flag is checked again under the write lock, so a thread that waited behind
                // another loader does not read preferences a second time.
                if (!initialized) {
                    userId = PreferenceManager
                        .getDefaultSharedPreferences(FacebookSdk.getApplicationContext())
                        .getString(USER_ID_KEY, null)
                    // The flag is set only after the assignment, so a thread that sees it as true
                    // also sees the loaded value.
                    initialized = true
                }
            } finally {
                storeLock.writeLock().unlock()
            }
        }
    }

    @JvmStatic
    fun initStoreInBackground() {
        // Several background tasks can be queued before the first one finishes, but any task after
        // the first finds the flag set and does nothing.
        if (!initialized) {
            ExecutorProvider.instance.executor().execute(
                ::initStoreTask
            )
        }
    }

    private fun initStoreTask() {
        loadUserId()
    }
}
