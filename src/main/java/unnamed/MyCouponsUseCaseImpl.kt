/*
 * Keeps coupons as Moshi JSON strings in a preferences DataStore, one entry per coupon id, and
 * exposes them as flows that re-parse every stored string on each change. Only removeCoupon
 * creates entries, by toggling presence, so addCoupon can change a coupon only after removeCoupon
 * has stored it. In both flows an entry that fails to parse is dropped instead of failing the
 * flow.
 */
package unnamed

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.squareup.moshi.Moshi
import gr.dorberen.sportsbook.domain.model.my_coupons.MyCouponModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class MyCouponsUseCaseImpl(private val context: Context, val moshi: Moshi) : MyCouponsRepository {

    /**
     * This is a delegated extension on Context, and both observe flows read every entry in this
     * file as a coupon.
     */
    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "myCouponPrefs")

    /**
     * Only removeCoupon takes this lock, so its calls on this instance edit one at a time, while
     * addCoupon does not take it.
     */
    private val mutex = Mutex()

    override fun observeCoupons(): Flow<List<MyCouponModel>> {
        return context.dataStore.data.map { preferences ->
            val list = mutableListOf<MyCouponModel>()
            // The mapped result is discarded, so the loop only fills list, in the iteration order
            // of the preferences map.
            preferences.asMap().keys.map { key ->
                if (preferences[key] is String) {
                    try {
                        val model = moshi.adapter(MyCouponModel::class.java).fromJson(preferences[key] as String)
                        if (model != null) {
                            list.add(model)
                        }
                    } catch (e: Exception) {
                        // Entries that cannot be parsed are skipped
                    }
                }
            }
            list
        }
    }

    override suspend fun addCoupon(myCouponModel: MyCouponModel) {
        // The key is built the same way as in removeCoupon, so this edits the entry stored
        // there.
        val key = stringPreferencesKey(myCouponModel.id.toString())
        // A coupon with id 42 is stored under the key "42".
        context.dataStore.edit { preferences ->
            // Only coupons that are already saved get overwritten
            if (preferences[key] != null) {
                preferences[key] = moshi.adapter(MyCouponModel::class.java).toJson(myCouponModel)
            }
        }
    }

    override suspend fun removeCoupon(myCouponModel: MyCouponModel) {
        val key = stringPreferencesKey(myCouponModel.id.toString())
        mutex.withLock {
            context.dataStore.edit { preferences ->
                // A saved coupon is removed, a missing one is stored
                if (preferences[key] == null || preferences.remove(key) == null) {
                    preferences[key] = moshi.adapter(MyCouponModel::class.java).toJson(myCouponModel)
                }
            }
        }
    }

    override fun observeCouponsBySport(sportId: String): Flow<List<MyCouponModel>> {
        return context.dataStore.data.map { preferences ->
            val list = mutableListOf<MyCouponModel>()
            preferences.asMap().keys.map { key ->
                if (preferences[key] is String) {
                    try {
                        val model = moshi.adapter(MyCouponModel::class.java).fromJson(preferences[key] as String)
                        // The filter runs after parsing, so a coupon is kept only on an exact
                        // string match of sportId.
                        if (model != null && model.sportId == sportId) {
                            list.add(model)
                        }
                    } catch (e: Exception) {
                        // Entries that cannot be parsed are skipped
                    }
                }
            }
            list
        }
    }
}
