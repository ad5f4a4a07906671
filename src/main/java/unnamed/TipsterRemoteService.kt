/*
 * Declares the suspending calls behind the tipster features: profiles, followers and following,
 * favourites, hot bets, slips, leaderboards, nicknames, avatars and account actions. Each call
 * must be made from a coroutine. Reads return the response models imported above. Actions such as
 * removals, confirmations, blocking and logout return Unit, so the caller learns their outcome
 * only from whether the call returns or throws.
 */
package unnamed

import gr.dorberen.store.data.tipster.model.delete.RemoteDeleteTipsterAccountResponse
import gr.dorberen.store.data.tipster.model.favorites.RemoteTipsterFavoriteUsersResponse
import gr.dorberen.store.data.tipster.model.favorites.RemoteTipsterFavoritesResponse
import gr.dorberen.store.data.tipster.model.follower.RemoteStoreFollowingResponse
import gr.dorberen.store.data.tipster.model.follower.RemoteTipsterFollowersResponse
import gr.dorberen.store.data.tipster.model.follower.RemoteTipsterFollowingResponse
import gr.dorberen.store.data.tipster.model.hotbet.RemoteTipsterHotBetsResponse
import gr.dorberen.store.data.tipster.model.leaderboard.RemoteTipsterLeaderboardResponse
import gr.dorberen.store.data.tipster.model.leaderboard.RemoteTipsterLeaderboardsTopWinnersResponse
import gr.dorberen.store.data.tipster.model.leaderboard.RemoteTipsterPreviousLeaderboardsResponse
import gr.dorberen.store.data.tipster.model.onboarding.RemoteTipsterNicknameResponse
import gr.dorberen.store.data.tipster.model.profile.RemoteStoreProfileResponse
import gr.dorberen.store.data.tipster.model.profile.RemoteTipsterAvatarsResponse
import gr.dorberen.store.data.tipster.model.profile.RemoteTipsterProfileResponse
import gr.dorberen.store.data.tipster.model.profile.RemoteTipsterRating
import gr.dorberen.store.data.tipster.model.profile.RemoteTipsterStoreEventsResponse
import gr.dorberen.store.data.tipster.model.profile.RemoteTipsterTeamsResponse
import gr.dorberen.store.data.tipster.model.search.RemoteTipsterSearchResponse
import gr.dorberen.store.data.tipster.model.slip.RemoteTipsterSlipsResponse

interface TipsterRemoteService {

    /**
     * A null loyaltyId is accepted here and by several other lookups, whereas getRating,
     * refreshLoyalty and unfollowTipster require a value.
     */
    suspend fun getFollowers(
        loyaltyId: String?
    ): RemoteTipsterFollowersResponse

    suspend fun getRating(
        loyaltyId: String
    ): RemoteTipsterRating

    suspend fun getStoreProfile(
        storeId: String?
    ): RemoteStoreProfileResponse

    /**
     * Returns a bare Long rather than a response model (null when none is stored); its unit is set by the implementation.
     */
    suspend fun getServerTime(): Long?

    suspend fun getHotBets(
        id: String?
    ): RemoteTipsterHotBetsResponse

    suspend fun checkNickname(
        nickname: String
    ): RemoteTipsterNicknameResponse

    suspend fun getTeams(): RemoteTipsterTeamsResponse

    /**
     * The leaderboard number is passed as an Int while the page is passed as a nullable string.
     */
    suspend fun getPreviousLeaderboards(
        previousLeaderboardNumber: Int,
        page: String?
    ): RemoteTipsterPreviousLeaderboardsResponse

    suspend fun removeHotBet(
        hotBetId: String
    )

    suspend fun refreshLoyalty(
        loyaltyId: String
    )

    /**
     * getLeaderboardPage below takes the same four parameters and returns the same model; page and
     * rpp are strings and may be null.
     */
    suspend fun getLeaderboard(
        region: String?,
        storeId: String?,
        page: String?,
        rpp: String?
    ): RemoteTipsterLeaderboardResponse

    suspend fun getFavorites(): RemoteTipsterFavoritesResponse

    suspend fun markSlipViewed(
        id: String?
    )

    suspend fun getProfile(
        loyaltyId: String?
    ): RemoteTipsterProfileResponse

    suspend fun deleteAccount(): RemoteDeleteTipsterAccountResponse

    /**
     * Unlike getHotBets, this takes a bearer string instead of an id, though both return the same
     * hot-bets model.
     */
    suspend fun getHotBetsByBearer(
        bearer: String
    ): RemoteTipsterHotBetsResponse

    /**
     * isEligible and isLoggedIn answer with a plain Boolean rather than a response model.
     */
    suspend fun isEligible(): Boolean

    suspend fun getStoreEvents(
        id: String?
    ): RemoteTipsterStoreEventsResponse

    suspend fun isLoggedIn(): Boolean

    /** The leaderboards' pop-up shown: [isLoggedIn] answers false from then on. */
    suspend fun confirmLeaderboard()

    suspend fun getFollowersById(
        id: String?
    ): RemoteTipsterFollowersResponse

    suspend fun getFavoriteUsers(
        id: String?
    ): RemoteTipsterFavoriteUsersResponse

    suspend fun confirmTerms()

    suspend fun getSlipsOfUser(
        loyaltyId: String?
    ): RemoteTipsterSlipsResponse

    /**
     * The date is a nullable Long, and this interface does not fix its unit.
     */
    suspend fun updateDateOfBirth(
        date: Long?
    )

    suspend fun logout()

    suspend fun markNewsRead(
        newsId: String
    )

    suspend fun getLeaderboardPage(
        region: String?,
        storeId: String?,
        page: String?,
        rpp: String?
    ): RemoteTipsterLeaderboardResponse

    /**
     * checkNickname and updateNickname share one response model, so callers read both results the
     * same way.
     */
    suspend fun updateNickname(
        nickname: String
    ): RemoteTipsterNicknameResponse

    /**
     * getFavoriteUsers, getTopFavoriteUsers and getFavoriteUsersByStore all return the same
     * favourite-users model and differ only in which call is made.
     */
    suspend fun getTopFavoriteUsers(
        id: String?
    ): RemoteTipsterFavoriteUsersResponse

    suspend fun getFavoriteUsersByStore(
        id: String?
    ): RemoteTipsterFavoriteUsersResponse

    suspend fun removeFavorite(
        id: String?
    )

    suspend fun getFollowing(
        loyaltyId: String?,
        stores: Int?
    ): RemoteTipsterFollowingResponse

    suspend fun getAvatars(): RemoteTipsterAvatarsResponse

    suspend fun deleteSlip(
        slipId: String
    )

    /**
     * The nickname and the store id travel as given; a null store id searches by nickname.
     */
    suspend fun searchTipsters(
        nickname: String?,
        storeId: String?
    ): RemoteTipsterSearchResponse

    suspend fun unfollowTipster(
        loyaltyId: String
    )

    suspend fun getLeaderboardTopWinners(): RemoteTipsterLeaderboardsTopWinnersResponse

    suspend fun getSlips(
        id: String?
    ): RemoteTipsterSlipsResponse

    suspend fun getStoreFollowing(
        id: String?
    ): RemoteStoreFollowingResponse

    suspend fun blockUser(
        id: String
    )
}
