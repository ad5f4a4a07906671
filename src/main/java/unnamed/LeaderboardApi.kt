/*
 * Declares the leaderboard's five POST calls as suspend functions of a Retrofit service. Each call
 * returns the raw Response, so an error status reaches the caller as a response to check rather
 * than as an exception; a failed network call still throws. getLeaderboard is the only call that
 * sends no body, and the others serialize their request object as the body.
 */
package unnamed

import gr.dorberen.store.data.leaderboard.setup.model.RemoteLeaderboardDetailsResponse
import gr.dorberen.store.data.leaderboard.subscribe.model.LeaderboardSubscriptionRequest
import gr.dorberen.store.data.leaderboard.subscribe.model.RemoteLeaderboardSubscriptionResponse
import gr.dorberen.store.data.leaderboard.unsubscribe.model.LeaderboardUnsubscriptionRequest
import gr.dorberen.store.data.leaderboard.unsubscribe.model.RemoteLeaderboardUnsubscriptionResponse
import gr.dorberen.store.data.leaderboard.user.model.LeaderboardUserDetailsRequest
import gr.dorberen.store.data.leaderboard.user.model.RemoteLeaderboardUserDetailsResponse
import gr.dorberen.store.data.leaderboard.winners.model.LeaderboardWinnersRequest
import gr.dorberen.store.data.leaderboard.winners.model.RemoteLeaderboardWinnersResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/** The leaderboard's service (NetworkModule.provideLeaderboardApi), for the signed-in player. */
interface LeaderboardApi {

    /** The leaderboards' set-up and FAQs, with the player's name on them when signed up. */
    @POST("leaderboard")
    suspend fun getLeaderboard(): Response<RemoteLeaderboardDetailsResponse>

    /**
     * These paths are relative, so they resolve against the base URL of the Retrofit instance that
     * creates the service.
     */
    @POST("leaderboard/user")
    suspend fun getUserDetails(@Body request: LeaderboardUserDetailsRequest): Response<RemoteLeaderboardUserDetailsResponse>

    @POST("leaderboard/winners")
    suspend fun getWinners(@Body request: LeaderboardWinnersRequest): Response<RemoteLeaderboardWinnersResponse>

    /**
     * The outcome of signing up or leaving is read from the response body and status by the
     * caller.
     */
    @POST("leaderboard/subscribe")
    suspend fun subscribe(@Body request: LeaderboardSubscriptionRequest): Response<RemoteLeaderboardSubscriptionResponse>

    @POST("leaderboard/unsubscribe")
    suspend fun unsubscribe(@Body request: LeaderboardUnsubscriptionRequest): Response<RemoteLeaderboardUnsubscriptionResponse>
}
