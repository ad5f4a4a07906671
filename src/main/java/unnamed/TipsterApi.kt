package unnamed

import gr.dorberen.store.data.tipster.model.delete.RemoteDeleteTipsterAccountResponse
import gr.dorberen.store.data.tipster.model.favorites.RemoteTipsterFavoriteUsersResponse
import gr.dorberen.store.data.tipster.model.favorites.RemoteTipsterFavoritesResponse
import gr.dorberen.store.data.tipster.model.favorites.TipsterFavoriteUsersRequest
import gr.dorberen.store.data.tipster.model.favorites.TipsterToggleRequest
import gr.dorberen.store.data.tipster.model.follower.RemoteStoreFollowingResponse
import gr.dorberen.store.data.tipster.model.follower.RemoteTipsterFollowersResponse
import gr.dorberen.store.data.tipster.model.follower.RemoteTipsterFollowingResponse
import gr.dorberen.store.data.tipster.model.hotbet.RemoteTipsterHotBetsResponse
import gr.dorberen.store.data.tipster.model.leaderboard.LeaderboardsTopWinnersRequest
import gr.dorberen.store.data.tipster.model.leaderboard.PreviousLeaderboardsRequest
import gr.dorberen.store.data.tipster.model.leaderboard.RemoteTipsterLeaderboardResponse
import gr.dorberen.store.data.tipster.model.leaderboard.RemoteTipsterLeaderboardsTopWinnersResponse
import gr.dorberen.store.data.tipster.model.leaderboard.RemoteTipsterPreviousLeaderboardsResponse
import gr.dorberen.store.data.tipster.model.leaderboard.TipsterRegionalLeaderboardRequest
import gr.dorberen.store.data.tipster.model.onboarding.RemoteTipsterNicknameResponse
import gr.dorberen.store.data.tipster.model.onboarding.TipsterNicknameRequest
import gr.dorberen.store.data.tipster.model.profile.RemoteStoreProfileResponse
import gr.dorberen.store.data.tipster.model.profile.RemoteTipsterAvatarsResponse
import gr.dorberen.store.data.tipster.model.profile.RemoteTipsterProfileResponse
import gr.dorberen.store.data.tipster.model.profile.RemoteTipsterRating
import gr.dorberen.store.data.tipster.model.profile.RemoteTipsterStoreEventsResponse
import gr.dorberen.store.data.tipster.model.profile.RemoteTipsterTeamsResponse
import gr.dorberen.store.data.tipster.model.profile.TipsterAvatarsRequest
import gr.dorberen.store.data.tipster.model.profile.TipsterRatingRequest
import gr.dorberen.store.data.tipster.model.profile.TipsterRequest
import gr.dorberen.store.data.tipster.model.profile.TipsterStoreRequest
import gr.dorberen.store.data.tipster.model.profile.TipsterTeamsRequest
import gr.dorberen.store.data.tipster.model.search.RemoteTipsterSearchResponse
import gr.dorberen.store.data.tipster.model.search.TipsterSearchRequest
import gr.dorberen.store.data.tipster.model.slip.RemoteTipsterSlipsResponse

/**
 * Responses are wrapped in Fe4 and read by suspend calls; the path in each Zt3 annotation picks
 * the endpoint.
 */
interface TipsterApi {
    /**
     * setNickname and onboard take the same request and response types and differ only in path, so
     * swapping them still compiles.
     */
    @Zt3("tipster/nickname")
    suspend fun setNickname(@XJ request: TipsterNicknameRequest): Fe4<RemoteTipsterNicknameResponse>

    @Zt3("tipster/onboarding")
    suspend fun onboard(@XJ request: TipsterNicknameRequest): Fe4<RemoteTipsterNicknameResponse>

    /**
     * Takes no arguments, so whatever identifies the account to delete is not passed here.
     */
    @Zt3("tipster/delete")
    suspend fun deleteAccount(): Fe4<RemoteDeleteTipsterAccountResponse>

    @Zt3("tipster/vote")
    suspend fun rateTipster(@XJ request: TipsterRatingRequest): Fe4<RemoteTipsterRating>

    @Zt3("tipster/avatars")
    suspend fun getAvatars(@XJ request: TipsterAvatarsRequest): Fe4<RemoteTipsterAvatarsResponse>

    @Zt3("tipster/favorites")
    suspend fun getFavorites(): Fe4<RemoteTipsterFavoritesResponse>

    /**
     * The three favorites feeds share one request and one response type; only the path tells them
     * apart.
     */
    @Zt3("tipster/favorites/news")
    suspend fun getFavoriteUsersNews(@XJ request: TipsterFavoriteUsersRequest): Fe4<RemoteTipsterFavoriteUsersResponse>

    @Zt3("tipster/favorites/slips")
    suspend fun getFavoriteUsersSlips(@XJ request: TipsterFavoriteUsersRequest): Fe4<RemoteTipsterFavoriteUsersResponse>

    @Zt3("tipster/favorites/outcomes")
    suspend fun getFavoriteUsersOutcomes(@XJ request: TipsterFavoriteUsersRequest): Fe4<RemoteTipsterFavoriteUsersResponse>

    /**
     * Typed as Unit, so callers get success or failure but no payload.
     */
    @Zt3("tipster/toggle")
    suspend fun toggleFavorite(@XJ request: TipsterToggleRequest): Fe4<Unit>

    @Zt3("tipster/followers")
    suspend fun getFollowers(@XJ request: TipsterRequest): Fe4<RemoteTipsterFollowersResponse>

    @Zt3("tipster/following")
    suspend fun getFollowing(@XJ request: TipsterRequest): Fe4<RemoteTipsterFollowingResponse>

    /**
     * Returns the same slips type as getStoreBets, so both can feed one mapper.
     */
    @Zt3("tipster/history")
    suspend fun getHistory(@XJ request: TipsterRequest): Fe4<RemoteTipsterSlipsResponse>

    @Zt3("tipster/profile")
    suspend fun getProfile(@XJ request: TipsterRequest): Fe4<RemoteTipsterProfileResponse>

    @Zt3("tipster/teams")
    suspend fun getTeams(@XJ request: TipsterTeamsRequest): Fe4<RemoteTipsterTeamsResponse>

    /**
     * The only call without a request object: callers must pass the bearer value themselves under
     * the "Auth" key.
     */
    @Zt3("tipster/hotbets")
    suspend fun getHotBets(@kE1("Auth") bearer: String): Fe4<RemoteTipsterHotBetsResponse>

    @Zt3("tipster/search")
    suspend fun searchTipsters(@XJ request: TipsterSearchRequest): Fe4<RemoteTipsterSearchResponse>

    /**
     * Regional, previous and top-winners calls share this one path; only the request and expected
     * response types differ between them.
     */
    @Zt3("tipster/leaderboard")
    suspend fun getRegionalLeaderboard(@XJ request: TipsterRegionalLeaderboardRequest): Fe4<RemoteTipsterLeaderboardResponse>

    /**
     * Reuses the regional request type, so changes to TipsterRegionalLeaderboardRequest affect
     * both leaderboards.
     */
    @Zt3("tipster/store/leaderboard")
    suspend fun getStoreLeaderboard(@XJ request: TipsterRegionalLeaderboardRequest): Fe4<RemoteTipsterLeaderboardResponse>

    /**
     * Same path as getRegionalLeaderboard; the request type must let the response match
     * RemoteTipsterPreviousLeaderboardsResponse.
     */
    @Zt3("tipster/leaderboard")
    suspend fun getPreviousLeaderboards(@XJ request: PreviousLeaderboardsRequest): Fe4<RemoteTipsterPreviousLeaderboardsResponse>

    /**
     * Same path again; pairing the wrong request type here would decode into the wrong response
     * class.
     */
    @Zt3("tipster/leaderboard")
    suspend fun getTopWinnersLeaderboard(@XJ request: LeaderboardsTopWinnersRequest): Fe4<RemoteTipsterLeaderboardsTopWinnersResponse>

    /**
     * Every store call below takes TipsterStoreRequest, so it must carry whatever each store
     * endpoint needs.
     */
    @Zt3("tipster/store/events")
    suspend fun getStoreEvents(@XJ request: TipsterStoreRequest): Fe4<RemoteTipsterStoreEventsResponse>

    @Zt3("tipster/store/following")
    suspend fun getStoreFollowing(@XJ request: TipsterStoreRequest): Fe4<RemoteStoreFollowingResponse>

    @Zt3("tipster/store/bets")
    suspend fun getStoreBets(@XJ request: TipsterStoreRequest): Fe4<RemoteTipsterSlipsResponse>

    @Zt3("tipster/store/hotbets")
    suspend fun getStoreHotBets(@XJ request: TipsterStoreRequest): Fe4<RemoteTipsterHotBetsResponse>

    @Zt3("tipster/store/followers")
    suspend fun getStoreFollowers(@XJ request: TipsterStoreRequest): Fe4<RemoteTipsterFollowersResponse>

    @Zt3("tipster/store")
    suspend fun getStoreProfile(@XJ request: TipsterStoreRequest): Fe4<RemoteStoreProfileResponse>
}
