/*
 * Assembles a tipster store's UserProfile from follow status, follower count, the agent store's
 * address fields, leaderboard data and four rate figures. Each store field becomes null when store
 * is null. Leaderboards pass through TipsterLeaderboardMapper.mapResponse to become
 * lastDrawResult, and every other argument is copied across unchanged.
 */
package unnamed

import gr.dorberen.store.data.tipster.model.leaderboard.RemoteTipsterLeaderboardResponse
import gr.dorberen.store.data.tipster.model.setup.RemoteAgentStore

class TipsterStoreProfileMapper(private val tipsterLeaderboardsMapper:TipsterLeaderboardMapper) {

    /**
     * follow goes to isFollow. winnability and performance, current and all-time, fill the
     * averageWinningRate and averagePerformanceRate pairs.
     */
    fun buildProfile(
        follow : Int?,
        followers: Long?,
        store : RemoteAgentStore?,
        leaderboards: RemoteTipsterLeaderboardResponse?,
        winnability: Double?,
        winnabilityAllTime: Double?,
        performance : Double?,
        performanceAllTime : Double?
    ): UserProfile {

        val storeNumber = store?.addressMumber
        val city = store?.city
        val accountName = store?.accountName
        val localCommunity = store?.localCommunity
        val postalCode = store?.postalCode
        val street = store?.street

        return UserProfile(
            followers = followers,
            storeNumber = storeNumber,
            city = city,
            accountName = accountName,
            localCommunity = localCommunity,
            postalCode = postalCode,
            street = street,
            isFollow = follow,
            lastDrawResult = tipsterLeaderboardsMapper.mapResponse(leaderboards),
            averageWinningRate = winnability,
            averageWinningRateAllTime = winnabilityAllTime,
            averagePerformanceRate = performance,
            averagePerformanceRateAllTime = performanceAllTime
        )
    }
}
