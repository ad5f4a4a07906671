package unnamed

import java.io.IOException

/**
 * Suspend-only contract for remote calls; callers must call it from a coroutine.
 */
interface RemoteDataSource {
    suspend fun fetchConfig(): AppConfig

    suspend fun startSession()
    suspend fun hasPendingTickets(): Boolean
    suspend fun isLoggedIn(): Boolean
    suspend fun fetchSlips(id: String): List<TipsterSlip>
    suspend fun fetchSlipItems(id: String): List<TipsterSlipItem>
    /**
     * Nullable results here let a call return no data without throwing.
     */
    suspend fun fetchOffersById(loyaltyId: String): SharedAgentOffersResponse?
    suspend fun fetchCount(id: String): Int
    suspend fun fetchArticles(id: String): List<TipsterFavoriteUser>
    suspend fun fetchNewsItems(id: String): List<TipsterFavoriteUser>
    suspend fun fetchNewsList(id: String): List<TipsterFavoriteUser>
    suspend fun markRead(id: String)
    suspend fun acknowledgeNotification(id: String)
    suspend fun markNewsRead(newsId: String)
    suspend fun deleteItem(id: String)
    suspend fun resetLoyalty(loyaltyId: String)
    suspend fun removeHotBet(hotBetId: String)
    suspend fun clearCache()
    suspend fun cancelSlip(slipId: String)
    /**
     * A null date is allowed, and how it is handled is left to the implementation.
     */
    suspend fun syncDate(date: Long?)
    suspend fun sendHeartbeat()
    suspend fun refreshSession()
    suspend fun fetchPromotions(): List<RankingEntry>
    suspend fun fetchTicketsById(id: String): List<FollowingTipster>
    suspend fun fetchItemById(id: String): HotBetsResult?
    suspend fun fetchUserProfile(bearer: String): HotBetsResult?
    suspend fun fetchNicknameWinners(nickname: String, storeId: String): List<LocalSearchItem>

    suspend fun fetchLoyaltyHistory(loyaltyId: String): TipsterProfile?
    suspend fun fetchLoyaltyCards(loyaltyId: String): List<FollowingTipster>
    suspend fun fetchLoyaltyOffers(loyaltyId: String): List<TipsterSlip>
    /**
     * A null store count is allowed, alongside the loyalty id.
     */
    suspend fun fetchLoyaltyCardsForStores(loyaltyId: String, stores: Int?): List<FollowingTipster>
    suspend fun claimLoyaltyReward(loyaltyId: String)
    suspend fun fetchLoyaltyProfile(storeId: String): TipsterRating?

    suspend fun searchStores(region: String, storeId: String, page: String, rpp: String): LeaderboardsResponse?
    suspend fun listStores(region: String, storeId: String, page: String, rpp: String): LeaderboardsResponse
    suspend fun fetchServerTime(): Long
    /**
     * The page is passed as a String, like the paging arguments of searchStores and listStores.
     */
    suspend fun fetchLeaderboardPage(previousLeaderboardNumber: Int, page: String): LeaderboardDetail

    /**
     * Only these three declare IOException, so Java callers must catch it; the other methods
     * declare nothing.
     */
    @Throws(IOException::class)
    suspend fun verifyNickname(nickname: String)

    @Throws(IOException::class)
    suspend fun changeNickname(nickname: String)

    @Throws(IOException::class)
    suspend fun refreshToken()
}
