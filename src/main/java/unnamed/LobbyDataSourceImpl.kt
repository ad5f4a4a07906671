/*
 * Acts as a RemoteDataSource2 that mixes LoyaltyApi calls with state kept in SharedPreferences and
 * a few device queries. Each fetch builds its request from its arguments or from the saved msisdn,
 * player id and preference uuid, calls the API on Dispatchers.IO and returns what
 * ResponseUnwrapper.unwrap yields. Three pairs of methods share a preference key: sync and
 * hasConsent use PREFS_AD_ID, setDate and getCachedTimestamp use
 * PREFS_COMMUNICATION_PROMPT_LAST_SHOWN_DATE, and syncAt and getTimestamp use
 * PREFS_LAST_SEND_OPEN_APP. A read that comes before its write gets that key's default. Tracking
 * ids and the stored uuid are handed to PushManager and Valnevik.
 */
package unnamed

import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.SharedPreferences

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.valnevik.sdk.Valnevik

import gr.dorberen.store.data.eurojackpot.model.EurojackpotQuickPlaysRequest
import gr.dorberen.store.data.eurojackpot.model.RemoteEurojackpotQuickPlaysResponse
import gr.dorberen.store.data.lobby.anniversary.model.AnniversaryRequest
import gr.dorberen.store.data.lobby.anniversary.model.RemoteAnniversaryResponse
import gr.dorberen.store.data.lobby.model.LobbySetupRequest
import gr.dorberen.store.data.lobby.model.RemoteLobbyResponse
import gr.dorberen.store.data.loyalty.core.model.RemoteLoyaltyCoreResponse
import gr.dorberen.store.data.loyalty.user.model.OpenAppStatusRequest
import gr.dorberen.store.data.tipster.model.setup.RemoteTipsterSetupResponse

import kotlin.reflect.KClass

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * The context is read only by isEnabled and getUuid, and prefs holds every stored flag and
 * timestamp that this class reads back.
 */
class LobbyDataSourceImpl(
    private val api: LoyaltyApi,
    private val getSavedPlayerIdUseCase: GetSavedPlayerIdUseCase,
    private val getSavedMsisdnUseCase: GetSavedMsisdnUseCase,
    private val prefs: SharedPreferences,
    private val context: Context
) : RemoteDataSource2 {
    override suspend fun fetchLobby(
        msisdn: String?,
        uuid: String,
        pamId: String
    ): RemoteLobbyResponse =
        withContext(Dispatchers.IO) {
            val request = LobbySetupRequest(
                msisdn,
                uuid,
                pamId
            )
            ResponseUnwrapper.unwrap(api.getLobby(request))
        }


    override suspend fun fetchAnniversary(
        type: String?,
        anniversaryPageNumber: Int?,
        retailerId: String?
    ): RemoteAnniversaryResponse = withContext(Dispatchers.IO) {
        // Unlike fetchLoyaltyCore, the player id goes through orEmpty(), so a null from fetchAll()
        // reaches this request as an empty value.
        val request = AnniversaryRequest(
            getSavedMsisdnUseCase.invoke(),
            prefs.getOrCreateUuid(),
            getSavedPlayerIdUseCase.fetchAll().orEmpty(),
            type,
            anniversaryPageNumber,
            retailerId
        )
        ResponseUnwrapper.unwrap(api.getAnniversary(request))
    }

    override suspend fun sync() {
        withContext(Dispatchers.IO) {
            // This writes the flag that hasConsent reads, so any hasConsent call after sync
            // returns true.
            prefs.putPreferenceValue("PREFS_AD_ID", true)
        }
    }

    override suspend fun hasConsent(): Boolean = withContext(Dispatchers.IO) {
        val defValue: Boolean? = false
        // Reads the stored preference according to the expected value type
        val type: KClass<*> = Boolean::class
        // type is fixed to Boolean::class, so only the Boolean branch runs, and a missing key
        // yields false through defValue.
        val adIdShown: Boolean? = when (type) {
            String::class -> prefs.getString("PREFS_AD_ID", null) as Boolean?
            Int::class -> prefs.getInt("PREFS_AD_ID", -1) as Boolean?
            Boolean::class -> prefs.getBoolean("PREFS_AD_ID", defValue ?: false)
            Float::class -> prefs.getFloat("PREFS_AD_ID", -1.0f) as Boolean?
            Long::class -> prefs.getLong("PREFS_AD_ID", -1L) as Boolean?
            else -> throw UnsupportedOperationException("Access PreferencesHelper to implement this kind of operation")
        }
        adIdShown ?: false
    }

    override suspend fun fetchEurojackpotQuickPlays(): RemoteEurojackpotQuickPlaysResponse {
        return withContext(Dispatchers.IO) {
            // This class passes no saved msisdn, uuid or player id here, unlike the anniversary
            // and open-app requests.
            val request = EurojackpotQuickPlaysRequest()
            ResponseUnwrapper.unwrap(api.getEurojackpotQuickPlays(request))
        }
    }

    override suspend fun fetchTipsterSetup(): RemoteTipsterSetupResponse = withContext(Dispatchers.IO) {
        ResponseUnwrapper.unwrap(api.getTipsterSetup())
    }

    override fun setDate(date: Long?) {
        // The value is stored under the key that getCachedTimestamp reads.
        prefs.putPreferenceValue("PREFS_COMMUNICATION_PROMPT_LAST_SHOWN_DATE", date)
    }

    override fun getCachedTimestamp(): Long? {
        // Reads the stored preference according to the expected value type
        val type: KClass<*> = Long::class
        // With type fixed to Long::class, the Long branch is the one taken, and a missing key
        // reads as 0L.
        val cachedDate: Long? = when (type) {
            String::class -> prefs.getString("PREFS_COMMUNICATION_PROMPT_LAST_SHOWN_DATE", null) as Long?
            Int::class -> prefs.getInt("PREFS_COMMUNICATION_PROMPT_LAST_SHOWN_DATE", -1) as Long?
            Boolean::class -> prefs.getBoolean("PREFS_COMMUNICATION_PROMPT_LAST_SHOWN_DATE", false) as Long?
            Float::class -> prefs.getFloat("PREFS_COMMUNICATION_PROMPT_LAST_SHOWN_DATE", -1.0f) as Long?
            Long::class -> prefs.getLong("PREFS_COMMUNICATION_PROMPT_LAST_SHOWN_DATE", 0L)
            else -> throw UnsupportedOperationException("Access PreferencesHelper to implement this kind of operation")
        }
        Timber.tag(LobbyDataSourceImpl::class.simpleName.toString()).d("Last Date shown: $cachedDate")
        // 0L stands for never shown, so a missing key or a stored 0 returns null, while a stored
        // 5000 returns 5000.
        return cachedDate.takeIf { it != 0L }
    }

    override suspend fun fetchLoyaltyCore(timestamp: Long): RemoteLoyaltyCoreResponse =
        withContext(Dispatchers.IO) {
            val request = OpenAppStatusRequest(
                getSavedMsisdnUseCase.invoke(),
                prefs.getOrCreateUuid(),
                getSavedPlayerIdUseCase.fetchAll()
            )
            ResponseUnwrapper.unwrap(api.openApp(request))
        }

    override suspend fun syncAt(timestamp: Long) {
        withContext(Dispatchers.IO) {
            // getTimestamp returns the value stored here until syncAt is called again.
            prefs.putPreferenceValue("PREFS_LAST_SEND_OPEN_APP", timestamp)
        }
    }

    override suspend fun getTimestamp(): Long = withContext(Dispatchers.IO) {
        val defValue: Long? = 0L
        // Reads the stored preference according to the expected value type
        val type: KClass<*> = Long::class
        // Only the Long branch runs, so before the first syncAt a missing key gives 0L and the
        // method returns 0.
        val lastSent: Long? = when (type) {
            String::class -> prefs.getString("PREFS_LAST_SEND_OPEN_APP", null) as Long?
            Int::class -> prefs.getInt("PREFS_LAST_SEND_OPEN_APP", -1) as Long?
            Boolean::class -> prefs.getBoolean("PREFS_LAST_SEND_OPEN_APP", false) as Long?
            Float::class -> prefs.getFloat("PREFS_LAST_SEND_OPEN_APP", -1.0f) as Long?
            Long::class -> prefs.getLong("PREFS_LAST_SEND_OPEN_APP", defValue ?: -1L)
            else -> throw UnsupportedOperationException("Access PreferencesHelper to implement this kind of operation")
        }
        lastSent ?: 0L
    }

    override fun isEnabled(): Boolean {
        return try {
            // Any exception from the service lookup, the cast or the adapter read is caught below,
            // logged and reported as Bluetooth off.
            val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
            val bluetoothAdapter = bluetoothManager.adapter
            bluetoothAdapter.isEnabled
        } catch (e: Exception) {
            Timber.tag(LobbyDataSourceImpl::class.simpleName.toString()).e(e)
            false
        }
    }

    override suspend fun getUuid(): String? = withContext(Dispatchers.IO) {
        try {
            // The lookup runs on Dispatchers.IO because getAdvertisingIdInfo blocks and must not
            // run on the main thread. A failure is logged and gives null instead of an id.
            AdvertisingIdClient.getAdvertisingIdInfo(context).id
        } catch (e: Exception) {
            Timber.tag(LobbyDataSourceImpl::class.simpleName.toString()).e(e)
            null
        }
    }

    /**
     * The same id goes both to push tracking and, as the alternate user id, to Valnevik.
     */
    override fun trackEvent(trackingId: String) {
        Timber.tag(LobbyDataSourceImpl::class.simpleName.toString()).d(trackingId)
        PushManager.instance.setTrackingId(trackingId)
        Valnevik.setAltUserID(trackingId)
    }

    override fun clear() {
        Timber.tag(LobbyDataSourceImpl::class.simpleName.toString()).d(prefs.getOrCreateUuid())
        // The Valnevik user id is set to the stored uuid, read again here after logging.
        Valnevik.setUserID(prefs.getOrCreateUuid())
    }

    companion object
}
