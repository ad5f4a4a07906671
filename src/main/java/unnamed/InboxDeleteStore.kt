/*
 * Persists scheduled inbox message deletions as one JSON string in private SharedPreferences,
 * keyed first by tracking id and then by message id mapped to true. Each read parses the whole
 * string, and each save rewrites it with one tracking id's object merged back in. If the stored
 * JSON cannot be parsed, all stored data is cleared.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONException
import org.json.JSONObject

class InboxDeleteStore(context: Context) {
    private val preferences: SharedPreferences
    /**
     * Returns the object stored for trackingId, or an empty one if there is none. If parsing
     * fails, it removes the key and stores an empty object under trackingId.
     */
    private fun getScheduledDeletions(trackingId: String): JSONObject {
        try {
            // check if data is corrupted somehow
            val scheduledDeletionsJSON = JSONObject(
                preferences.getString(INBOX_MESSAGE_DELETES_KEY, "{}")!!
            )
            return if (scheduledDeletionsJSON.has(trackingId)) {
                scheduledDeletionsJSON.getJSONObject(trackingId)
            } else {
                JSONObject()
            }
        } catch (e: JSONException) {
            Logger2.d(
                "Scheduled inbox message deletion data is corrupted. Clearing all scheduled deletions."
            )
            val scheduledDeletionsJSON = JSONObject()
            preferences.edit().remove(INBOX_MESSAGE_DELETES_KEY).apply()
            saveScheduledDeletions(scheduledDeletionsJSON, trackingId)
            return scheduledDeletionsJSON
        }
    }

    fun scheduleDeletion(id: Long, trackingId: String) {
        val scheduledDeletions = getScheduledDeletions(trackingId)
        try {
            // Message ids are stored as decimal string keys; for example, id 42 becomes key "42".
            scheduledDeletions.put(id.toString(), true)
        } catch (e: JSONException) {
            Logger2.d(e.toString())
        }
        saveScheduledDeletions(scheduledDeletions, trackingId)
    }

    fun isDeletionScheduled(id: Long, trackingId: String): Boolean {
        val scheduledDeletions = getScheduledDeletions(trackingId)
        try {
            val key = id.toString()
            // A missing key, or one mapped to JSON null, counts as not scheduled and falls through
            // to false.
            if (!scheduledDeletions.isNull(key)) {
                return scheduledDeletions.getBoolean(key)
            }
        } catch (e: JSONException) {
            Logger2.d(e.toString())
        }
        return false
    }

    fun saveScheduledDeletions(scheduledDeletions: JSONObject, trackingId: String) {
        try {
            // Re-reads the full stored object so the entries for other tracking ids are kept; put
            // replaces only this trackingId's entry.
            val scheduledDeletionsJSON = JSONObject(
                preferences.getString(INBOX_MESSAGE_DELETES_KEY, "{}")!!
            )
            scheduledDeletionsJSON.put(trackingId, scheduledDeletions)
            val editor = preferences.edit()
            editor.putString(INBOX_MESSAGE_DELETES_KEY, scheduledDeletionsJSON.toString())
            editor.apply()
        } catch (e: JSONException) {
            Logger2.d(e.toString())
        }
    }

    companion object {
        private const val INBOX_INFO_SHARED_PREFERENCES = "INBOX_INFO_SHARED_PREFERENCES"
        private const val INBOX_MESSAGE_DELETES_KEY = "INBOX_MESSAGE_DELETES_KEY"
    }

    init {
        preferences = context.getSharedPreferences(
            INBOX_INFO_SHARED_PREFERENCES,
            Context.MODE_PRIVATE
        )
    }
}
