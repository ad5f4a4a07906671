/*
 * Declares the suspending remote calls the app makes: queries that return domain models, some of
 * them nullable, and commands that return Unit and so report only by completing or throwing. No
 * shared state or call order is set here; each implementation decides both.
 */
package unnamed

import java.io.IOException

interface RemoteDataSource {
    suspend fun getFavoriteSlips(): TipsterFavorites

    /**
     * Returns Unit, so any teams fetched must reach callers by some path other than this return
     * value.
     */
    suspend fun getTeams()
    suspend fun hasPendingTickets(): Boolean
    suspend fun isLoggedIn(): Boolean
    suspend fun fetchStoreDetails(storeId: String): UserProfile
    suspend fun getStoreEvents(id: String): List<TipsterStoreEvent>
    suspend fun fetchOffersById(loyaltyId: String): List<TipsterUserSlip>
    /**
     * The nullable results here and below let an implementation return null instead of a value, so
     * callers must handle null apart from an empty list.
     */
    suspend fun fetchCount(id: String): Int?
    suspend fun fetchArticles(id: String): List<TipsterFavoriteUser>?
    suspend fun fetchNewsItems(id: String): List<TipsterFavoriteUser>?
    suspend fun fetchNewsList(id: String): List<TipsterFavoriteUser>?
    suspend fun markRead(id: String)
    suspend fun acknowledgeNotification(id: String)
    suspend fun markNewsRead(newsId: String)
    suspend fun deleteItem(id: String)
    suspend fun resetLoyalty(loyaltyId: String)
    suspend fun removeHotBet(hotBetId: String)
    suspend fun clearCache()
    suspend fun cancelSlip(slipId: String)
    suspend fun syncDate(date: Long?)
    suspend fun sendHeartbeat()
    suspend fun getAvatars()
    suspend fun fetchPromotions(): List<Rank>
    suspend fun getStoreFollowers(id: String): List<FollowingTipster>
    suspend fun fetchItemById(id: String): HotBetsResult
    suspend fun getHotBets(bearer: String): HotBetsResult
    suspend fun fetchNicknameWinners(nickname: String, storeId: String?): List<TipsterSearchItem>

    suspend fun fetchLoyaltyHistory(loyaltyId: String): TipsterProfile
    suspend fun getFollowers(loyaltyId: String): List<FollowingTipster>
    suspend fun fetchLoyaltyOffers(loyaltyId: String): List<TipsterUserSlip>
    suspend fun fetchLoyaltyCardsForStores(loyaltyId: String, stores: Int?): List<FollowingTipster>
    suspend fun claimLoyaltyReward(loyaltyId: String)
    suspend fun getTipsterRating(loyaltyId: String): TipsterRatingDomain?

    suspend fun getCurrentLeaderboard(region: String?, storeId: String?, page: String?, rpp: String?): TipsterLeaderboards
    suspend fun listStores(region: String?, storeId: String?, page: String?, rpp: String?): TipsterLeaderboards
    suspend fun fetchServerTime(): Long?
    suspend fun getPreviousLeaderboard(previousLeaderboardNumber: Int, page: String): TipsterPreviousLeaderboard

    @Throws(IOException::class)
    suspend fun verifyNickname(nickname: String)

    @Throws(IOException::class)
    suspend fun changeNickname(nickname: String)

    @Throws(IOException::class)
    suspend fun refreshToken()
}
