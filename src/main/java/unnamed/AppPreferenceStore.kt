/*
 * Keeps an app's identifiers and settings in one private SharedPreferences file, mostly as a
 * getter and setter pair per key, plus plain in-memory session fields. Getters for the tracking
 * id, device id and install date create and store a value the first time they find none, so later
 * reads return the same value. Writes use apply(), so they reach the in-memory preferences at once
 * but are written to disk later. reset() clears part of the in-memory state and removes the stored
 * previous tracking id.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import java.util.Date
import java.util.UUID

open class AppPreferenceStore(private val context: Context) {
    /**
     * Every key below is read from and written to this one file, opened in private mode so only
     * the calling app can use it.
     */
    private val preferences: SharedPreferences = context.getSharedPreferences(
        DEFAULT_SETTINGS_KEY, Context.MODE_PRIVATE
    )
    /**
     * Zero means not loaded yet; getLibraryInstallDate() fills it from storage or the clock on its
     * first call and then returns the cached value.
     */
    private var installDateMillis: Long
    /**
     * Null until instanceUuid is first read; reset() sets it back to null, so the next read makes
     * a fresh UUID.
     */
    private var cachedInstanceUuid: String? = null
    var activity: Activity? = null
    /**
     * Set to false by reset(), as is awaitingSync.
     */
    var isSessionOpen = false
    var awaitingSync = false
    /**
     * Held in memory only and emptied by reset(); it is separate from the stored value that
     * trackingId reads.
     */
    open var cachedTrackingId: String = ""
    var lastEventTime: Long? = null
    var currentIndex: Int = -1
    /** The notifications' large icon (a drawable id), -1 for none. */
    var sessionState: Int = -1

    init {
        installDateMillis = 0
    }

    /**
     * Returns the stored id if it is non-empty; otherwise it makes one with generateTrackingId(),
     * stores it through setTrackingId() and returns it. Because apply() updates the in-memory
     * preferences at once, a second read in the same process gets the same id.
     */
    open val trackingId: String
        get() {
            val encryptedTrackingId = preferences.getString(KEY_TRACKING_ID, "")!!
            if (encryptedTrackingId.isNotEmpty()) {
                return encryptedTrackingId
            }
            val newTrackingId: String = generateTrackingId()
            setTrackingId(newTrackingId)
            return newTrackingId
        }

    /**
     * Gives the next instanceUuid read a new UUID, turns both session flags off, empties the
     * cached tracking id and removes the stored previous tracking id. The current tracking id,
     * device id and counters stay stored.
     */
    fun reset() {
        cachedInstanceUuid = null
        val editor = preferences.edit()
        editor.remove(KEY_PREVIOUS_TRACKING_ID)
        editor.apply()
        awaitingSync = false
        isSessionOpen = false
        cachedTrackingId = ""
    }

    /**
     * Any exception on read, such as the key holding a non-int value, yields 0.
     */
    var appIcon: Int
        get() = try {
            preferences.getInt(KEY_APP_ICON, 0)
        } catch (e: Exception) {
            0
        }
        set(appIcon) {
            val editor = preferences.edit()
            editor.putInt(KEY_APP_ICON, appIcon)
            editor.apply()
        }

    /**
     * A missing key gives the empty string, and the elvis also turns a null return into the empty
     * string.
     */
    open fun getAppKey(): String {
        val key = preferences.getString(KEY_APP_KEY, "")
        return key ?: ""
    }

    open fun setAppKey(newAppKey: String) {
        val editor = preferences.edit()
        editor.putString(KEY_APP_KEY, newAppKey)
        editor.apply()
    }

    open val deviceToken: String
        get() = preferences.getString(KEY_DEVICE_TOKEN, "")!!

    open fun setDeviceToken(deviceToken: String) {
        val editor = preferences.edit()
        editor.putString(KEY_DEVICE_TOKEN, deviceToken)
        editor.apply()
    }

    /**
     * Reuses a stored non-empty id. Otherwise it asks DeviceIdGenerator for one, passing the app
     * key stored at that moment, then stores the result and returns it.
     */
    open val deviceUuid: String
        get() {
            val deviceId = preferences.getString(KEY_DEVICE_UUID, "")
            if (null != deviceId && deviceId.length > 0) {
                return deviceId
            }
            val generatedDeviceId: String = DeviceIdGenerator.generateDeviceId(getAppKey(), context)
            val editor = preferences.edit()
            editor.putString(KEY_DEVICE_UUID, generatedDeviceId)
            editor.apply()
            return generatedDeviceId
        }

    /**
     * Stores only the RGB part as a "#RRGGBB" string because the mask drops alpha; a color with
     * alpha 0x80 and RGB 0xFF8000 is stored as "#FF8000".
     */
    fun setAppIconBackgroundColor(appIconBackgroundColor: Int) {
        val colorAsHex =
            String.format("#%06X", 0xFFFFFF and appIconBackgroundColor)
        val editor = preferences.edit()
        editor.putString(KEY_APP_ICON_BACKGROUND_COLOR_SKEY, colorAsHex)
        editor.apply()
    }

    /**
     * Color.parseColor on a six-digit string yields an opaque color, so any alpha given to the
     * setter is lost. With nothing stored, the result is white.
     */
    val appIconBackgroundColor: Int
        get() {
            val colorAsHex = preferences.getString(KEY_APP_ICON_BACKGROUND_COLOR_SKEY, null)
            return if (colorAsHex != null) Color.parseColor(colorAsHex) else Color.WHITE
        }
    open val acId: String?
        get() = preferences.getString(KEY_INBOX_DEEP_LINK_ID, "")

    /**
     * contains() is checked first because getLong's default of 0 could not be told apart from a
     * stored date at epoch zero; a missing key gives null.
     */
    val richSyncDate: Date?
        get() {
            return if (!preferences.contains(KEY_RICH_SYNC_DATE)) {
                null
            } else Date(preferences.getLong(KEY_RICH_SYNC_DATE, 0))
        }

    fun setRichSyncDate(syncDate: Date) {
        val editor = preferences.edit()
        editor.putLong(KEY_RICH_SYNC_DATE, syncDate.time)
        editor.apply()
    }

    fun setNotificationChannelId(notificationChannelId: String) {
        val editor = preferences.edit()
        editor.putString(KEY_NOTIFICATION_CHANNEL_ID, notificationChannelId)
        editor.apply()
    }

    fun setNotificationImportance(notificationImportance: String) {
        preferences.edit()
            .putString(KEY_NOTIFICATION_SETTING_IMPORTANCE, notificationImportance).apply()
    }

    fun setNotificationSound(notificationSound: String) {
        preferences.edit()
            .putString(KEY_NOTIFICATION_SETTING_SOUND, notificationSound).apply()
    }

    fun setNotificationStatus(notificationStatus: String) {
        preferences.edit()
            .putString(KEY_NOTIFICATION_SETTING_STATUS, notificationStatus).apply()
    }

    /**
     * Synchronized so two callers on this instance cannot read the same last id and hand out the
     * same number. It reads the last id, adds one, stores the result and returns it: stored 41
     * gives 42, and a missing key gives 1. If an exception is thrown it is dropped, and the value
     * reached so far is returned, which is 0 if the read failed.
     */
    @get:Synchronized
    val nextNotificationId: Int
        get() {
            var nextNotificationId = 0
            try {
                nextNotificationId = preferences.getInt(KEY_LAST_NOTIFICATION_ID, 0) + 1
                // Start over at 0 instead of handing out Int.MAX_VALUE
                if (nextNotificationId == Int.MAX_VALUE) {
                    nextNotificationId = 0
                }
                preferences.edit().putInt(KEY_LAST_NOTIFICATION_ID, nextNotificationId)
                    .apply()
            } catch (e: Exception) {
            }
            return nextNotificationId
        }

    /**
     * Falls back to the default channel id both when the key is missing and when the read throws,
     * for example because the key holds a non-string value.
     */
    val notificationChannelId: String
        get() {
            var notificationChannelId: String
            notificationChannelId = try {
                preferences.getString(
                    KEY_NOTIFICATION_CHANNEL_ID,
                    DEFAULT_NOTIFICATION_CHANNEL_ID
                )!!
            } catch (e: Exception) {
                DEFAULT_NOTIFICATION_CHANNEL_ID
            }
            return notificationChannelId
        }

    val notificationImportance: String
        get() = preferences.getString(KEY_NOTIFICATION_SETTING_IMPORTANCE, "")!!

    val notificationSound: String
        get() = preferences.getString(KEY_NOTIFICATION_SETTING_SOUND, "")!!

    val notificationStatus: String
        get() = preferences.getString(KEY_NOTIFICATION_SETTING_STATUS, "")!!

    /**
     * Looks in the cached field first, then in storage, then uses the current clock. The clock
     * value is stored, so the date stays fixed across launches.
     */
    fun getLibraryInstallDate(): Long {
        if (installDateMillis == 0L) {
            installDateMillis = preferences.getLong(
                KEY_LIBRARY_INSTALL_DATE, 0
            )
            if (installDateMillis == 0L) {
                installDateMillis = System.currentTimeMillis()
                val editor = preferences.edit()
                editor.putLong(KEY_LIBRARY_INSTALL_DATE, installDateMillis)
                editor.apply()
            }
        }
        return installDateMillis
    }

    /**
     * Returns the version constant alone unless a container name is stored. If one is stored, it
     * appends "-", the name, "-" and the stored container SDK version; for example, name "x" and
     * version "1" give the constant followed by "-x-1".
     */
    open fun getSdkVersionString(): String {
        return if (preferences.getString(KEY_OL_CONTAINER_NAME, null) != null) SDK_VERSION + "-" + preferences.getString(
            KEY_OL_CONTAINER_NAME,
            null
        ) + "-" + preferences.getString(
            KEY_OL_CONTAINER_SDK_VERSION,
            null
        ) else SDK_VERSION
    }

    /**
     * A missing or empty key gives the empty string.
     */
    open val previousTrackingId: String
        get() {
            val encryptedTrackingId =
                preferences.getString(KEY_PREVIOUS_TRACKING_ID, "")!!
            if (encryptedTrackingId.isEmpty()) {
                return ""
            }
            return encryptedTrackingId
        }

    /**
     * reset() removes the value stored here.
     */
    open fun setPreviousTrackingId(currentTrackingId: String) {
        val editor = preferences.edit()
        editor.putString(KEY_PREVIOUS_TRACKING_ID, currentTrackingId)
        editor.apply()
    }

    // Generate a UUID for this instance if one hasn't been already.
    open val instanceUuid: String
        get() {
            if (cachedInstanceUuid == null) cachedInstanceUuid = UUID.randomUUID().toString()
            return cachedInstanceUuid!!
        }

    /**
     * Removes the four hyphens from a random UUID to leave 32 hex digits, drops the first 4 to
     * keep 28, and puts those after a fixed prefix.
     */
    private fun generateTrackingId(): String {
        val uuid: String = UUID.randomUUID().toString()
        val trackingId: String = uuid.replace("-", "").substring(4)
        return "@OL@$trackingId"
    }

    open fun setTrackingId(newTrackingId: String) {
        val editor = preferences.edit()
        editor.putString(KEY_TRACKING_ID, newTrackingId)
        editor.apply()
    }

    /**
     * Reads the stored count, adds one, stores and returns it. A stored 4 gives 5, and a missing
     * key counts from 0, so the first call returns 1.
     */
    fun incrementSessionCount(): Int {
        val sessionCount: Int = preferences.getInt(KEY_SESSION_COUNT, 0) + 1
        val editor = preferences.edit()
        editor.putInt(KEY_SESSION_COUNT, sessionCount)
        editor.apply()
        return sessionCount
    }

    /**
     * Adds the given seconds to the stored total and returns the new total; a total of 120 plus 30
     * gives 150. A missing key counts from 0.
     */
    fun addSessionLength(seconds: Int): Int {
        val currentTime: Int = preferences.getInt(KEY_TOTAL_SESSION_LENGTH, 0) + seconds
        val editor = preferences.edit()
        editor.putInt(KEY_TOTAL_SESSION_LENGTH, currentTime)
        editor.apply()
        return currentTime
    }

    /**
     * These are the key names in the preferences file. Renaming one leaves the values already
     * stored under the old name unread.
     */
    companion object {
        private const val SDK_VERSION = "4.2.0"

        private const val DEFAULT_SETTINGS_KEY = "OL_PREFERENCES_KEY"
        private const val KEY_INBOX_DEEP_LINK_ID = "INBOX_DEEP_LINK_ID_KEY"
        private const val KEY_APP_KEY = "OL_APP_KEY"
        private const val KEY_DEVICE_TOKEN = "OL_DEVICE_TOKEN"
        private const val KEY_DEVICE_UUID = "OL_DEVICE_UUID"
        private const val KEY_APP_ICON_BACKGROUND_COLOR_SKEY = "OL_APP_ICON_BACKGROUND_COLOR_SKEY"
        private const val KEY_LAST_NOTIFICATION_ID = "LAST_NOTIFICATION_ID"
        private const val KEY_APP_ICON = "OL_APP_ICON_KEY"
        private const val KEY_RICH_SYNC_DATE = "OL_RICH_SYNC_DATE"
        private const val KEY_NOTIFICATION_CHANNEL_ID = "OL_NOTIFICATION_CHANNEL_ID"
        private const val KEY_NOTIFICATION_SETTING_IMPORTANCE =
            "OL_NOTIFICATION_SETTING_IMPORTANCE_KEY"
        private const val KEY_NOTIFICATION_SETTING_SOUND =
            "OL_NOTIFICATION_SETTING_SOUND_KEY"
        private const val KEY_NOTIFICATION_SETTING_STATUS =
            "OL_NOTIFICATION_SETTING_STATUS_KEY"
        private const val DEFAULT_NOTIFICATION_CHANNEL_ID = "ol_notifications_channel"

        private const val KEY_LIBRARY_INSTALL_DATE = "OL_LIBRARY_INSTALL_DATE"
        private const val KEY_OL_CONTAINER_NAME = "CONTAINER_NAME"
        private const val KEY_OL_CONTAINER_SDK_VERSION = "CONTAINER_OL_SDK_VERSION"
        private const val KEY_TRACKING_ID = "OL_TRACKING_ID"
        private const val KEY_PREVIOUS_TRACKING_ID = "OL_PREVIOUS_TRACKING_ID"
        private const val KEY_SESSION_COUNT = "OL_SESSION_COUNT"
        private const val KEY_TOTAL_SESSION_LENGTH = "OL_TOTAL_SESSION_LENGTH"
    }
}
