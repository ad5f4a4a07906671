/*
 * Builds app-wide dependencies from a Context: two encrypted preference stores, the database and
 * two location clients. Both preference stores share one master key and the same schemes, so store
 * and cookie data differ only by file. The object holds no state of its own.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.location.LocationManager
import androidx.security.crypto.EncryptedSharedPreferences
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import gr.dorberen.store.framework.db.AppDatabase

object AppProviders {

    fun getStorePrefs(context: Context): SharedPreferences {
        // Keys use AES256_SIV, which is deterministic so a key name always encrypts alike and can
        // be looked up; values use AES256_GCM.
        return EncryptedSharedPreferences.create(
            context,
            "OPAP_STORE_PREFS",
            MasterKeyProvider.getMasterKey(context),
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    /**
     * The [EncryptedSharedPreferences] for cookies, kept apart from [getStorePrefs].
     */
    fun getCookiePrefs(context: Context): SharedPreferences {
        return EncryptedSharedPreferences.create(
            context,
            "COOKIE_PREFS",
            MasterKeyProvider.getMasterKey(context),
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    /**
     * Whether the database instance is shared is decided inside AppDatabase.getDatabase.
     */
    fun getDatabase(context: Context): AppDatabase {
        return AppDatabase.getDatabase(context)
    }

    fun getLocationManager(context: Context): LocationManager {
        // The cast throws if the service lookup returns null.
        return context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    fun getFusedLocationClient(context: Context): FusedLocationProviderClient {
        return LocationServices.getFusedLocationProviderClient(context)
    }
}
