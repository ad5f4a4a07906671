/*
 * Assembles a UserProfile from the separately fetched parts of a store's profile. The store's
 * address fields, counts and rates pass straight through, and only the leaderboard response goes
 * through the injected TipsterLeaderboardMapper.
 */
package unnamed

import gr.dorberen.store.data.tipster.model.leaderboard.RemoteTipsterLeaderboardResponse
import gr.dorberen.store.data.tipster.model.setup.RemoteAgentStore

/** Builds a store's tipster profile from the parts of the store profile response. */
class TipsterProfileFactory(private val tipsterLeaderboardsMapper: TipsterLeaderboardMapper) {
    /**
     * Each store field is read with a safe call, so a null storeData leaves the store number,
     * city, account name, community, postal code and street null while the other fields still
     * fill. The four Double rates are copied unchanged.
     */
    fun buildProfile(
        personalFollowers: Int?,
        teamData: Long?,
        storeData: RemoteAgentStore?,
        nicknameLeaderboards: RemoteTipsterLeaderboardResponse?,
        teamLeaderboards: Double?,
        weeklyWinability: Double?,
        teamOutcomeRates: Double?,
        aggregatedOutcomeRates: Double?
    ): UserProfile = UserProfile(
        followers = teamData,
        storeNumber = storeData?.addressMumber,
        city = storeData?.city,
        accountName = storeData?.accountName,
        localCommunity = storeData?.localCommunity,
        postalCode = storeData?.postalCode,
        street = storeData?.street,
        isFollow = personalFollowers,
        lastDrawResult = tipsterLeaderboardsMapper.mapResponse(nicknameLeaderboards),
        averageWinningRate = teamLeaderboards,
        averageWinningRateAllTime = weeklyWinability,
        averagePerformanceRate = teamOutcomeRates,
        averagePerformanceRateAllTime = aggregatedOutcomeRates
    )
}
