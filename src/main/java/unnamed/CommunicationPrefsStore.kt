/*
 * Declares what a store of communication preferences must offer: consent, last-sync and
 * last-update times, contact details, a player id, clearing, syncing, and a fetch of one
 * preference by type, set and retailer.
 */
package unnamed

import gr.dorberen.store.domain.more.changecommunication.entity.CommunicationPref
import java.io.IOException

interface CommunicationPrefsStore {
    fun hasConsent(): Boolean
    fun setLastSync(date: Long?)
    fun getLastUpdated(): Long?

    suspend fun getPendingUpdates(): List<EurojackpotQuickPlay>

    suspend fun saveContactDetails(msisdn: String?, uuid: String?, pamId: String?)

    suspend fun clearAllPrefs()

    fun clearCache()

    fun getCommunicationPrefs(): List<CommunicationPref>

    suspend fun getLastSyncTime(): Long?


    suspend fun markSynced(timestamp: Long)

    suspend fun isSyncEnabled() : Boolean?

    suspend fun isUpdatedSince(timestamp: Long): Boolean

    suspend fun syncPrefs()

    /**
     * The annotation exposes the IOException to Java callers; Kotlin callers are not forced to
     * catch it.
     */
    @Throws(IOException::class)
    suspend fun fetchPreference(type: String?, set: Int?, retailer: String?): AnniversaryDetails

    fun setPlayerId(playerId: String)

    suspend fun getPlayerId(): String?

}
