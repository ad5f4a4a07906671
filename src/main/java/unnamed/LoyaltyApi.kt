/*
 * Declares the loyalty backend's endpoints as a Retrofit service, with every method a POST to a
 * path resolved against the base URL of the Retrofit instance that creates it. Each @Body object
 * is encoded by that instance's converter, and each reply is decoded into the declared type. For
 * the Response-wrapped methods a non-2xx status does not throw: callers must check isSuccessful
 * and allow for a null body. The bare and Unit methods throw HttpException instead. deposit takes
 * a ready RequestBody, so its bytes bypass the converter and go out as built.
 */
package unnamed

import okhttp3.RequestBody
import retrofit2.Response

import retrofit2.http.Body

import retrofit2.http.POST

import gr.dorberen.store.data.bets.model.LoyaltyVoucherTypesRequest
import gr.dorberen.store.data.bets.model.RemoteLoyaltyVouchersResponse
import gr.dorberen.store.data.eurojackpot.model.EurojackpotQuickPlaysRequest
import gr.dorberen.store.data.eurojackpot.model.RemoteEurojackpotQuickPlaysResponse
import gr.dorberen.store.data.lobby.anniversary.model.AnniversaryRequest
import gr.dorberen.store.data.lobby.anniversary.model.RemoteAnniversaryResponse
import gr.dorberen.store.data.lobby.model.LobbySetupRequest
import gr.dorberen.store.data.lobby.model.RemoteLobbyResponse
import gr.dorberen.store.data.loyalty.about.model.RemoteAboutLoyaltyResponse
import gr.dorberen.store.data.loyalty.calendar.model.RemoteLoyaltyCalendarResponse
import gr.dorberen.store.data.loyalty.core.model.RemoteLoyaltyCoreResponse
import gr.dorberen.store.data.loyalty.dailyreward.model.RemoteLoyaltyDailyRewardResponse
import gr.dorberen.store.data.loyalty.draw.details.model.RemoteDrawDetailsRequestItem
import gr.dorberen.store.data.loyalty.draw.details.model.RemoteDrawDetailsResponse
import gr.dorberen.store.data.experiential.draws.model.RemoteExperientialDrawsRequest
import gr.dorberen.store.data.loyalty.wheel.model.FunWheelPrizeClaimRequest
import gr.dorberen.store.data.loyalty.wheel.model.RemoteFunWheelResponse
import gr.dorberen.store.data.loyalty.draw.details.model.RemoteDrawParticipateRequestItem
import gr.dorberen.store.data.loyalty.draw.details.model.RemoteLoyaltyDrawWinners
import gr.dorberen.store.data.loyalty.draw.details.model.RemoteLoyaltyDrawWinnersRequest
import gr.dorberen.store.data.loyalty.draw.model.RemoteLoyaltyDrawsRequestItem
import gr.dorberen.store.data.loyalty.draw.model.RemoteLoyaltyDrawsResponse
import gr.dorberen.store.data.loyalty.history.model.RemoteLoyaltyHistoryResponse
import gr.dorberen.store.data.loyalty.missions.model.MissionInStoreUnlockRequest
import gr.dorberen.store.data.loyalty.missions.model.MissionsStatusRequest
import gr.dorberen.store.data.loyalty.missions.model.RemoteMissionBarcodesResponse
import gr.dorberen.store.data.loyalty.missions.model.RemoteMissionsCodeResponse
import gr.dorberen.store.data.loyalty.missions.model.RemoteMissionsResponse
import gr.dorberen.store.data.loyalty.missions.model.RemoteMissionsScratchGamesResponse
import gr.dorberen.store.data.loyalty.playandget.model.RemotePlayAndGetResponse
import gr.dorberen.store.data.loyalty.prizes.model.RemoteLoyaltyCommonVouchersResponse
import gr.dorberen.store.data.loyalty.prizes.model.RemoteLoyaltyPrizesResponse
import gr.dorberen.store.data.loyalty.rewards.model.RemoteLoyaltyRewardsResponse
import gr.dorberen.store.data.loyalty.slip.model.LoyaltyVoucherRequest
import gr.dorberen.store.data.loyalty.tiers.model.LoyaltyCommonVoucherRequest
import gr.dorberen.store.data.loyalty.tiers.model.RemoteLoyaltyCommonVoucherResponse
import gr.dorberen.store.data.loyalty.tiers.model.RemoteLoyaltyTiersResponse
import gr.dorberen.store.data.loyalty.user.model.GeneraUserStatusRequest
import gr.dorberen.store.data.loyalty.user.model.LoyaltyUserStatusRequest
import gr.dorberen.store.data.loyalty.user.model.OpenAppStatusRequest
import gr.dorberen.store.data.loyalty.user.model.RemoteLoyaltyTierAdjustmentResponse
import gr.dorberen.store.data.splash.settings.model.RemoteAppSettingsResponse
import gr.dorberen.store.data.tipster.model.setup.RemoteTipsterSetupResponse

/**
 * Every call suspends. Most results are wrapped in Response; deposit returns its body directly and
 * redeemVoucher and checkMissions return nothing. Several methods share a path, and in each group
 * only the request or response type differs.
 */
interface LoyaltyApi {
    @POST("splash")
    suspend fun getAppSettings(): Response<RemoteAppSettingsResponse>

    /**
     * Like getAppSettings, this is a POST with an empty body.
     */
    @POST("tipster")
    suspend fun getTipsterSetup(): Response<RemoteTipsterSetupResponse>

    /**
     * The path has no leading slash, so it is appended to the base URL's path rather than
     * replacing it; the same holds for every path here.
     */
    @POST("lotto_anniversary")
    suspend fun getAnniversary(
        @Body request: AnniversaryRequest,
    ): Response<RemoteAnniversaryResponse>

    /**
     * With the Moshi converter, unknown JSON names in a reply are skipped, while a missing
     * non-null property without a default fails decoding.
     */
    @POST("lobby")
    suspend fun getLobby(
        @Body request: LobbySetupRequest,
    ): Response<RemoteLobbyResponse>

    /**
     * Returns RemoteLoyaltyCoreResponse, the type also returned by deposit, claimDailyReward and
     * getCommonVoucherCore, so a change to it reaches all four calls.
     */
    @POST("openapp")
    suspend fun openApp(
        @Body request: OpenAppStatusRequest,
    ): Response<RemoteLoyaltyCoreResponse>

    /** The member's play-and-get offers and the play counted for each (PlayAndGetFragment). */
    @POST("png")
    suspend fun getPlayAndGet(
        @Body request: GeneraUserStatusRequest,
    ): Response<RemotePlayAndGetResponse>

    /**
     * The path is png/notification; like getTiers and getLoyaltyHistory, this call takes
     * LoyaltyUserStatusRequest, not the GeneraUserStatusRequest sent by calls such as getCalendar.
     */
    @POST("png/notification")
    suspend fun getTierAdjustment(
        @Body request: LoyaltyUserStatusRequest,
    ): Response<RemoteLoyaltyTierAdjustmentResponse>

    /**
     * Unlike its neighbours, the result is the bare response type, not wrapped in Response.
     */
    @POST("deposit")
    suspend fun deposit(
        @Body request: RequestBody,
    ): RemoteLoyaltyCoreResponse

    @POST("png/tiers")
    suspend fun getTiers(
        @Body request: LoyaltyUserStatusRequest,
    ): Response<RemoteLoyaltyTiersResponse>

    /**
     * The path is history, not png/history: getLoyaltyHistory is a separate endpoint with its own
     * request and response types.
     */
    @POST("history")
    suspend fun getPrizeHistory(
        @Body request: GeneraUserStatusRequest,
    ): Response<RemoteLoyaltyPrizesResponse>

    /**
     * Has no return type, so the reply body is discarded and success is known only by the absence
     * of an exception.
     */
    @POST("redeem")
    suspend fun redeemVoucher(
        @Body request: LoyaltyVoucherRequest,
    )

    /**
     * Shares the dailyreward/ prefix and request type with claimDailyReward but decodes its own
     * RemoteLoyaltyDailyRewardResponse.
     */
    @POST("dailyreward/draw")
    suspend fun drawDailyReward(
        @Body request: GeneraUserStatusRequest,
    ): Response<RemoteLoyaltyDailyRewardResponse>

    @POST("calendar")
    suspend fun getCalendar(
        @Body request: GeneraUserStatusRequest,
    ): Response<RemoteLoyaltyCalendarResponse>

    /**
     * Returns the shared core response rather than a daily-reward type.
     */
    @POST("dailyreward/claim")
    suspend fun claimDailyReward(
        @Body request: GeneraUserStatusRequest,
    ): Response<RemoteLoyaltyCoreResponse>

    @POST("rewards")
    suspend fun getRewards(
        @Body request: GeneraUserStatusRequest,
    ): Response<RemoteLoyaltyRewardsResponse>

    /**
     * Same path and request type as getMissionBarcodes; only the declared response type differs,
     * so nothing in the signature tells the two calls apart on the wire beyond the request's
     * contents.
     */
    @POST("missions")
    suspend fun getMissions(
        @Body request: MissionsStatusRequest,
    ): Response<RemoteMissionsResponse>

    @POST("scratchgames")
    suspend fun getScratchGames(
        @Body request: GeneraUserStatusRequest,
    ): Response<RemoteMissionsScratchGamesResponse>

    /**
     * Sends what getMissions sends and decodes the reply as RemoteMissionBarcodesResponse instead.
     */
    @POST("missions")
    suspend fun getMissionBarcodes(
        @Body request: MissionsStatusRequest,
    ): Response<RemoteMissionBarcodesResponse>

    /**
     * The only call in this interface using MissionInStoreUnlockRequest; its reply is a
     * RemoteMissionsCodeResponse.
     */
    @POST("instore")
    suspend fun unlockMissionInStore(
        @Body request: MissionInStoreUnlockRequest,
    ): Response<RemoteMissionsCodeResponse>

    /**
     * Like redeemVoucher, this call has no result, so failures surface only as exceptions; it
     * reuses the missions request type at path checked.
     */
    @POST("checked")
    suspend fun checkMissions(
        @Body request: MissionsStatusRequest,
    )

    @POST("eurojackpot")
    suspend fun getEurojackpotQuickPlays(
        @Body request: EurojackpotQuickPlaysRequest,
    ): Response<RemoteEurojackpotQuickPlaysResponse>

    /**
     * The reply type, RemoteLoyaltyVouchersResponse, comes from the bets model package, not from
     * the loyalty prize types.
     */
    @POST("claimed")
    suspend fun getClaimedVoucherTypes(
        @Body request: LoyaltyVoucherTypesRequest,
    ): Response<RemoteLoyaltyVouchersResponse>

    @POST("png/history")
    suspend fun getLoyaltyHistory(
        @Body request: LoyaltyUserStatusRequest,
    ): Response<RemoteLoyaltyHistoryResponse>

    /**
     * This is the first of five methods on draws, each sending its own request type. getDraws and
     * getExperientialDraws decode into RemoteLoyaltyDrawsResponse, and getDrawDetails and
     * participateInDraw into RemoteDrawDetailsResponse. getDrawWinners decodes into its own type.
     */
    @POST("draws")
    suspend fun getDraws(
        @Body request: RemoteLoyaltyDrawsRequestItem,
    ): Response<RemoteLoyaltyDrawsResponse>

    /** The member's fun wheel: its slices and the prize the spin stops at. */
    @POST("funwheel")
    suspend fun getFunWheel(
        @Body request: GeneraUserStatusRequest,
    ): Response<RemoteFunWheelResponse>

    /** Claims the fun wheel's prize: the prize won, with its voucher where it has one. */
    @POST("funwheel/claim")
    suspend fun claimFunWheelPrize(
        @Body request: FunWheelPrizeClaimRequest,
    ): Response<ClaimApiModel>

    /** The experiential draws: the same list, asked with experiential 1. */
    @POST("draws")
    suspend fun getExperientialDraws(
        @Body request: RemoteExperientialDrawsRequest,
    ): Response<RemoteLoyaltyDrawsResponse>

    @POST("draws")
    suspend fun getDrawWinners(
        @Body request: RemoteLoyaltyDrawWinnersRequest,
    ): Response<RemoteLoyaltyDrawWinners>

    @POST("draws")
    suspend fun getDrawDetails(
        @Body request: RemoteDrawDetailsRequestItem,
    ): Response<RemoteDrawDetailsResponse>

    /**
     * Participation answers with the same details type as getDrawDetails, so one mapping can serve
     * both replies.
     */
    @POST("draws")
    suspend fun participateInDraw(
        @Body request: RemoteDrawParticipateRequestItem,
    ): Response<RemoteDrawDetailsResponse>

    /**
     * This is the first of four calls on png/common_voucher, all sending
     * LoyaltyCommonVoucherRequest; they differ only in the type the reply is decoded into.
     */
    @POST("png/common_voucher")
    suspend fun getCommonVoucherDetails(
        @Body request: LoyaltyCommonVoucherRequest,
    ): Response<RemoteLoyaltyCommonVoucherResponse>

    /**
     * Identical in path, request and response type to getCommonVouchers; only the method name
     * differs.
     */
    @POST("png/common_voucher")
    suspend fun getCommonVoucherList(
        @Body request: LoyaltyCommonVoucherRequest,
    ): Response<RemoteLoyaltyCommonVouchersResponse>

    @POST("png/common_voucher")
    suspend fun getCommonVouchers(
        @Body request: LoyaltyCommonVoucherRequest,
    ): Response<RemoteLoyaltyCommonVouchersResponse>

    /**
     * Decodes the common-voucher reply as the shared core response type.
     */
    @POST("png/common_voucher")
    suspend fun getCommonVoucherCore(
        @Body request: LoyaltyCommonVoucherRequest,
    ): Response<RemoteLoyaltyCoreResponse>

    /**
     * Path about, sent with the same GeneraUserStatusRequest body as getCalendar and getRewards.
     */
    @POST("about")
    suspend fun getAboutLoyalty(
        @Body request: GeneraUserStatusRequest,
    ): Response<RemoteAboutLoyaltyResponse>
}
