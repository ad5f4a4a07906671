package unnamed

import android.content.Context
import org.json.JSONObject

/** The geo configuration the push backend sends (its "geo_regions" config section). */
class LocationSettings(context: Context) {

    /** The backend's geo mode, sent as this enum's ordinal. */
    enum class GeoMode { Mode1, Mode2 }

    private val preferences = context.getSharedPreferences("OL_GEO_SETTINGS", Context.MODE_PRIVATE)

    /** The config in force, the stored one until the backend sends another. */
    var config: JSONObject? = preferences.getString(KEY_CONFIG, null)?.let(::JSONObject)
        private set

    fun applyConfig(geoConfig: JSONObject) {
        config = geoConfig
    }

    fun saveConfig(geoConfig: JSONObject) {
        preferences.edit().putString(KEY_CONFIG, geoConfig.toString()).apply()
    }

    private companion object {
        const val KEY_CONFIG = "OL_GEO_CONFIG"
    }
}

/** Told when a geo config from the backend has been applied. */
fun interface GeoConfigListener {
    fun onGeoConfigLoaded()
}
