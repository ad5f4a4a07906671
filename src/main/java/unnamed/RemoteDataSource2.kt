/*
 * Contract for a remote data source. Suspend calls cover the uuid, consent, timestamp, syncing,
 * and fetching lobby, tipster, Eurojackpot, anniversary and loyalty responses. Non-suspend calls
 * cover the cached timestamp, date, event tracking, clearing and an enabled flag.
 */
package unnamed

import gr.dorberen.store.data.eurojackpot.model.RemoteEurojackpotQuickPlaysResponse
import gr.dorberen.store.data.lobby.anniversary.model.RemoteAnniversaryResponse
import gr.dorberen.store.data.lobby.model.RemoteLobbyResponse
import gr.dorberen.store.data.loyalty.core.model.RemoteLoyaltyCoreResponse
import gr.dorberen.store.data.tipster.model.setup.RemoteTipsterSetupResponse

interface RemoteDataSource2 {
    suspend fun getUuid(): String?
    suspend fun hasConsent(): Boolean
    suspend fun getTimestamp(): Long?
    suspend fun sync()
    suspend fun syncAt(timestamp: Long)
    fun getCachedTimestamp(): Long?
    fun setDate(date: Long?)
    fun trackEvent(trackingId: String)
    fun clear()

    /**
     * msisdn may be null, but uuid may not, while getUuid returns a nullable String, so its result
     * must be checked before it is passed here.
     */
    suspend fun fetchLobby(msisdn: String?, uuid: String, pamId: String): RemoteLobbyResponse
    suspend fun fetchTipsterSetup(): RemoteTipsterSetupResponse
    suspend fun fetchEurojackpotQuickPlays(): RemoteEurojackpotQuickPlaysResponse
    /**
     * The type, set and retailer filters are all optional.
     */
    suspend fun fetchAnniversary(type: String?, set: Int?, retailer: String?): RemoteAnniversaryResponse
    /**
     * Requires a non-null timestamp, while getTimestamp and getCachedTimestamp both return Long?
     * that callers must unwrap first.
     */
    suspend fun fetchLoyaltyCore(timestamp: Long): RemoteLoyaltyCoreResponse

    fun isEnabled(): Boolean
}
