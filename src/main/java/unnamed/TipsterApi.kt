/*
 * Declares the tipster endpoints for Retrofit, all of them POST calls. Most send a request object
 * as the body; deleteAccount and getFavorites send nothing, and getHotBets sends only an Auth
 * header. Callers get the full Response and must check its status before reading the body, which
 * can be null on failure.
 */
package unnamed

import retrofit2.Response

import retrofit2.http.Body
import retrofit2.http.Header

import retrofit2.http.POST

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
 * Responses are wrapped in Response and read by suspend calls; the path in each POST annotation picks
 * the endpoint.
 */
interface TipsterApi {
    /**
     * setNickname and onboard take the same request and return the same type; only the path
     * differs.
     */
    @POST("tipster/nickname")
    suspend fun setNickname(@Body request: TipsterNicknameRequest): Response<RemoteTipsterNicknameResponse>

    @POST("tipster/onboarding")
    suspend fun onboard(@Body request: TipsterNicknameRequest): Response<RemoteTipsterNicknameResponse>

    /**
     * Sends an empty POST, so nothing in this call names which account is deleted.
     */
    @POST("tipster/delete")
    suspend fun deleteAccount(): Response<RemoteDeleteTipsterAccountResponse>

    /**
     * Posts the rating request to the vote path; the reply is parsed as RemoteTipsterRating.
     */
    @POST("tipster/vote")
    suspend fun rateTipster(@Body request: TipsterRatingRequest): Response<RemoteTipsterRating>

    @POST("tipster/avatars")
    suspend fun getAvatars(@Body request: TipsterAvatarsRequest): Response<RemoteTipsterAvatarsResponse>

    /**
     * Takes no parameters, so no request body is sent to choose the favorites.
     */
    @POST("tipster/favorites")
    suspend fun getFavorites(): Response<RemoteTipsterFavoritesResponse>

    /**
     * The news, slips and outcomes calls share one request type and one response type; only the
     * path picks which list comes back.
     */
    @POST("tipster/favorites/news")
    suspend fun getFavoriteUsersNews(@Body request: TipsterFavoriteUsersRequest): Response<RemoteTipsterFavoriteUsersResponse>

    @POST("tipster/favorites/slips")
    suspend fun getFavoriteUsersSlips(@Body request: TipsterFavoriteUsersRequest): Response<RemoteTipsterFavoriteUsersResponse>

    @POST("tipster/favorites/outcomes")
    suspend fun getFavoriteUsersOutcomes(@Body request: TipsterFavoriteUsersRequest): Response<RemoteTipsterFavoriteUsersResponse>

    /**
     * The body type is Unit, so success can only be told from the response status.
     */
    @POST("tipster/toggle")
    suspend fun toggleFavorite(@Body request: TipsterToggleRequest): Response<Unit>

    /**
     * Followers and following take the same TipsterRequest and differ in path and response type.
     */
    @POST("tipster/followers")
    suspend fun getFollowers(@Body request: TipsterRequest): Response<RemoteTipsterFollowersResponse>

    @POST("tipster/following")
    suspend fun getFollowing(@Body request: TipsterRequest): Response<RemoteTipsterFollowingResponse>

    /**
     * History is parsed as the same slips response type that getStoreBets returns.
     */
    @POST("tipster/history")
    suspend fun getHistory(@Body request: TipsterRequest): Response<RemoteTipsterSlipsResponse>

    @POST("tipster/profile")
    suspend fun getProfile(@Body request: TipsterRequest): Response<RemoteTipsterProfileResponse>

    @POST("tipster/teams")
    suspend fun getTeams(@Body request: TipsterTeamsRequest): Response<RemoteTipsterTeamsResponse>

    /**
     * The token goes into the Auth header exactly as passed; no prefix is added here, and no body
     * is sent.
     */
    @POST("tipster/hotbets")
    suspend fun getHotBets(@Header("Auth") bearer: String): Response<RemoteTipsterHotBetsResponse>

    @POST("tipster/search")
    suspend fun searchTipsters(@Body request: TipsterSearchRequest): Response<RemoteTipsterSearchResponse>

    /**
     * The regional and store leaderboards share request and response types and differ only in
     * path.
     */
    @POST("tipster/leaderboard")
    suspend fun getRegionalLeaderboard(@Body request: TipsterRegionalLeaderboardRequest): Response<RemoteTipsterLeaderboardResponse>

    @POST("tipster/store/leaderboard")
    suspend fun getStoreLeaderboard(@Body request: TipsterRegionalLeaderboardRequest): Response<RemoteTipsterLeaderboardResponse>

    /**
     * Shares the tipster/leaderboard path with getRegionalLeaderboard and
     * getTopWinnersLeaderboard; the request body is the only difference between the three calls.
     */
    @POST("tipster/leaderboard")
    suspend fun getPreviousLeaderboards(@Body request: PreviousLeaderboardsRequest): Response<RemoteTipsterPreviousLeaderboardsResponse>

    /**
     * Uses the same path as the two calls above but is parsed as the top-winners response type.
     */
    @POST("tipster/leaderboard")
    suspend fun getTopWinnersLeaderboard(@Body request: LeaderboardsTopWinnersRequest): Response<RemoteTipsterLeaderboardsTopWinnersResponse>

    /**
     * The calls from here on take a TipsterStoreRequest body, whereas getStoreLeaderboard, under
     * the same prefix, uses the regional leaderboard request.
     */
    @POST("tipster/store/events")
    suspend fun getStoreEvents(@Body request: TipsterStoreRequest): Response<RemoteTipsterStoreEventsResponse>

    @POST("tipster/store/following")
    suspend fun getStoreFollowing(@Body request: TipsterStoreRequest): Response<RemoteStoreFollowingResponse>

    @POST("tipster/store/bets")
    suspend fun getStoreBets(@Body request: TipsterStoreRequest): Response<RemoteTipsterSlipsResponse>

    /**
     * Unlike getHotBets, this call sends its input in the body rather than an Auth header, yet
     * parses the same response type.
     */
    @POST("tipster/store/hotbets")
    suspend fun getStoreHotBets(@Body request: TipsterStoreRequest): Response<RemoteTipsterHotBetsResponse>

    /**
     * Parsed as the same followers response type as getFollowers.
     */
    @POST("tipster/store/followers")
    suspend fun getStoreFollowers(@Body request: TipsterStoreRequest): Response<RemoteTipsterFollowersResponse>

    /**
     * Posts to the bare tipster/store path that prefixes the other store calls.
     */
    @POST("tipster/store")
    suspend fun getStoreProfile(@Body request: TipsterStoreRequest): Response<RemoteStoreProfileResponse>
}
