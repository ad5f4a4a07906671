/*
 * Implements CommunicationPrefsStore mostly by forwarding to a remote data source. Calls that
 * fetch data pass the raw response through a matching mapper. Tipster and lobby setups are then
 * emitted to their stores rather than returned, while quick plays and anniversary details go back
 * to the caller. The lobby call also updates the game sorting and the daily reward eligibility. No
 * state is held beyond the injected collaborators.
 */
package unnamed

import gr.dorberen.store.domain.more.changecommunication.entity.CommunicationPref
import java.io.IOException

class LobbyRepositoryImpl(
    private val dataSource: RemoteDataSource2,
    private val playerInfoBroadcast: PlayerInfoBroadcast,
    private val lobbySetupMapper: LobbyResponseMapper,
    private val lobbySetupBroadcast: LobbySetupStore,
    private val updateDailyRewardEligibilityUseCase: UpdateDailyRewardEligibilityUseCase,
    private val anniversaryMapper: AnniversaryMapper,
    private val tipsterSetupMapper: TipsterSetupMapper,
    private val tipstersBroadcast: TipsterSetupStore,
    private val eurojackpotQuickPlaysMapper: EurojackpotQuickPlayMapper
) : CommunicationPrefsStore {

    /**
     * Fetches the tipster setup remotely, maps it to a setup result and emits it to the tipster
     * store. Nothing is returned.
     */
    override suspend fun clearAllPrefs() {
        val rawSetup = dataSource.fetchTipsterSetup()
        val domainSetup = tipsterSetupMapper.toSetupResult(rawSetup)
        tipstersBroadcast.emitSetup(domainSetup)
    }

    override fun clearCache() = dataSource.clear()

    override suspend fun syncPrefs() = dataSource.sync()

    override suspend fun getPendingUpdates(): List<EurojackpotQuickPlay> {
        val rawPlays = dataSource.fetchEurojackpotQuickPlays()
        return eurojackpotQuickPlaysMapper.fromResponse(rawPlays)
    }

    override fun hasConsent(): Boolean = dataSource.isEnabled()

    override fun setPlayerId(playerId: String) = dataSource.trackEvent(playerId)

    /**
     * The filters go through to the fetch unchanged, nulls included. Any IOException from the
     * fetch or the mapper propagates to the caller.
     */
    @Throws(IOException::class)
    override suspend fun fetchPreference(type: String?, set: Int?, retailer: String?): AnniversaryDetails {
        val rawResponse = dataSource.fetchAnniversary(type, set, retailer)
        return anniversaryMapper.toAnniversary(rawResponse)
    }

    override fun getLastUpdated(): Long? = dataSource.getCachedTimestamp()

    override suspend fun saveContactDetails(msisdn: String?, uuid: String?, pamId: String?) {
        // uuid and pamId must be non-null. requireNotNull throws IllegalArgumentException before
        // any fetch is made, while msisdn may be null.
        val rawSetup = dataSource.fetchLobby(msisdn, requireNotNull(uuid), requireNotNull(pamId))

        // Loyalty status is read at the moment of mapping and passed to the mapper with the raw
        // setup.
        val domainSetup = lobbySetupMapper.mapResponse(
            rawSetup,
            playerInfoBroadcast.isLoyaltyUser()
        )

        // A missing game order resets sorting to an empty list rather than keeping the previous
        // one. The order is set before the setup is emitted, so observers see the setup in its
        // own order.
        val sortingList = rawSetup.gameOrder ?: emptyList()
        lobbySetupBroadcast.setSorting(sortingList)

        lobbySetupBroadcast.emitSetup(domainSetup)

        // Only a value of exactly 1 counts as eligible, and any other value yields false. The use
        // case runs after the setup has been emitted.
        val isRewardEligible = rawSetup.dailyRewardEligible == 1
        updateDailyRewardEligibilityUseCase(isRewardEligible)
    }

    override suspend fun getPlayerId(): String? = dataSource.getUuid()

    override suspend fun getLastSyncTime(): Long? = dataSource.getTimestamp()

    /**
     * True only when the loyalty fetch for this timestamp reports success. The content of the
     * response is not inspected.
     */
    override suspend fun isUpdatedSince(timestamp: Long): Boolean {
        return dataSource.fetchLoyaltyCore(timestamp).isSuccess()
    }

    override fun setLastSync(date: Long?) {
        dataSource.setDate(date)
    }

    override suspend fun markSynced(timestamp: Long) = dataSource.syncAt(timestamp)

    override suspend fun isSyncEnabled(): Boolean = dataSource.hasConsent()

    /**
     * Comes from the player info broadcast, not from the data source.
     */
    override fun getCommunicationPrefs(): List<CommunicationPref> = playerInfoBroadcast.getCommunicationPrefs()

}
