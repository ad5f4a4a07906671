/*
 * Reads an app token and a device id from a private SharedPreferences file, returning an empty
 * string when a key is absent. No code shown here writes either value.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences

class PushInfoStorage(context: Context) : PriceChangeDetector {

    private val prefsName: String = "xtremePushInfo"
    private val deviceIdKey = "deviceId"
    private val appTokenKey = "appToken"

    private var preferences: SharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)

    /**
     * The elvis operator covers getString's nullable return type, so callers never receive null.
     */
    override fun getAppToken(): String = preferences.getString(appTokenKey, "") ?: ""

    override fun getDeviceId(): String = preferences.getString(deviceIdKey, "") ?: ""

}
