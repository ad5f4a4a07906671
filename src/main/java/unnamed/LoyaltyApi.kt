package unnamed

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
 * Every call suspends. Most results are wrapped in Fe4; deposit returns its body directly and
 * redeemVoucher and checkMissions return nothing. Several methods share a path, and in each group
 * only the request or response type differs.
 */
interface LoyaltyApi {
    @Zt3("splash")
    suspend fun getAppSettings(): Fe4<RemoteAppSettingsResponse>

    @Zt3("tipster")
    suspend fun getTipsterSetup(): Fe4<RemoteTipsterSetupResponse>

    @Zt3("lotto_anniversary")
    suspend fun getAnniversary(
        @XJ request: AnniversaryRequest,
    ): Fe4<RemoteAnniversaryResponse>

    @Zt3("lobby")
    suspend fun getLobby(
        @XJ request: LobbySetupRequest,
    ): Fe4<RemoteLobbyResponse>

    @Zt3("openapp")
    suspend fun openApp(
        @XJ request: OpenAppStatusRequest,
    ): Fe4<RemoteLoyaltyCoreResponse>

    @Zt3("png/notification")
    suspend fun getTierAdjustment(
        @XJ request: LoyaltyUserStatusRequest,
    ): Fe4<RemoteLoyaltyTierAdjustmentResponse>

    /**
     * Unlike its neighbours, the result is the bare response type, not wrapped in Fe4.
     */
    @Zt3("deposit")
    suspend fun deposit(
        @XJ request: od4,
    ): RemoteLoyaltyCoreResponse

    @Zt3("png/tiers")
    suspend fun getTiers(
        @XJ request: LoyaltyUserStatusRequest,
    ): Fe4<RemoteLoyaltyTiersResponse>

    @Zt3("history")
    suspend fun getPrizeHistory(
        @XJ request: GeneraUserStatusRequest,
    ): Fe4<RemoteLoyaltyPrizesResponse>

    /**
     * No response type is declared, so callers get no body back from this call.
     */
    @Zt3("redeem")
    suspend fun redeemVoucher(
        @XJ request: LoyaltyVoucherRequest,
    )

    @Zt3("dailyreward/draw")
    suspend fun drawDailyReward(
        @XJ request: GeneraUserStatusRequest,
    ): Fe4<RemoteLoyaltyDailyRewardResponse>

    @Zt3("calendar")
    suspend fun getCalendar(
        @XJ request: GeneraUserStatusRequest,
    ): Fe4<RemoteLoyaltyCalendarResponse>

    @Zt3("dailyreward/claim")
    suspend fun claimDailyReward(
        @XJ request: GeneraUserStatusRequest,
    ): Fe4<RemoteLoyaltyCoreResponse>

    @Zt3("rewards")
    suspend fun getRewards(
        @XJ request: GeneraUserStatusRequest,
    ): Fe4<RemoteLoyaltyRewardsResponse>

    /**
     * Shares the "missions" path and request type with getMissionBarcodes; only the declared
     * response type differs.
     */
    @Zt3("missions")
    suspend fun getMissions(
        @XJ request: MissionsStatusRequest,
    ): Fe4<RemoteMissionsResponse>

    @Zt3("scratchgames")
    suspend fun getScratchGames(
        @XJ request: GeneraUserStatusRequest,
    ): Fe4<RemoteMissionsScratchGamesResponse>

    /**
     * Same path and request as getMissions, read into a different response type. Changing one path
     * without the other splits them.
     */
    @Zt3("missions")
    suspend fun getMissionBarcodes(
        @XJ request: MissionsStatusRequest,
    ): Fe4<RemoteMissionBarcodesResponse>

    @Zt3("instore")
    suspend fun unlockMissionInStore(
        @XJ request: MissionInStoreUnlockRequest,
    ): Fe4<RemoteMissionsCodeResponse>

    /**
     * Takes the same request type as the two "missions" calls but returns nothing.
     */
    @Zt3("checked")
    suspend fun checkMissions(
        @XJ request: MissionsStatusRequest,
    )

    @Zt3("eurojackpot")
    suspend fun getEurojackpotQuickPlays(
        @XJ request: EurojackpotQuickPlaysRequest,
    ): Fe4<RemoteEurojackpotQuickPlaysResponse>

    @Zt3("claimed")
    suspend fun getClaimedVoucherTypes(
        @XJ request: LoyaltyVoucherTypesRequest,
    ): Fe4<RemoteLoyaltyVouchersResponse>

    @Zt3("png/history")
    suspend fun getLoyaltyHistory(
        @XJ request: LoyaltyUserStatusRequest,
    ): Fe4<RemoteLoyaltyHistoryResponse>

    /**
     * The four "draws" methods share one path. Each sends a different request type, and the last
     * two read the same response type.
     */
    @Zt3("draws")
    suspend fun getDraws(
        @XJ request: RemoteLoyaltyDrawsRequestItem,
    ): Fe4<RemoteLoyaltyDrawsResponse>

    @Zt3("draws")
    suspend fun getDrawWinners(
        @XJ request: RemoteLoyaltyDrawWinnersRequest,
    ): Fe4<RemoteLoyaltyDrawWinners>

    @Zt3("draws")
    suspend fun getDrawDetails(
        @XJ request: RemoteDrawDetailsRequestItem,
    ): Fe4<RemoteDrawDetailsResponse>

    /**
     * Same response type as getDrawDetails, so callers can reuse one mapping after joining a draw.
     */
    @Zt3("draws")
    suspend fun participateInDraw(
        @XJ request: RemoteDrawParticipateRequestItem,
    ): Fe4<RemoteDrawDetailsResponse>

    /**
     * The four "png/common_voucher" methods send the same request type to the same path and differ
     * only in the declared response type.
     */
    @Zt3("png/common_voucher")
    suspend fun getCommonVoucherDetails(
        @XJ request: LoyaltyCommonVoucherRequest,
    ): Fe4<RemoteLoyaltyCommonVoucherResponse>

    @Zt3("png/common_voucher")
    suspend fun getCommonVoucherList(
        @XJ request: LoyaltyCommonVoucherRequest,
    ): Fe4<RemoteLoyaltyCommonVouchersResponse>

    /**
     * Identical in path, request and response type to getCommonVoucherList.
     */
    @Zt3("png/common_voucher")
    suspend fun getCommonVouchers(
        @XJ request: LoyaltyCommonVoucherRequest,
    ): Fe4<RemoteLoyaltyCommonVouchersResponse>

    /**
     * Reads the "png/common_voucher" reply as the core loyalty response, the same type that
     * openApp and claimDailyReward return.
     */
    @Zt3("png/common_voucher")
    suspend fun getCommonVoucherCore(
        @XJ request: LoyaltyCommonVoucherRequest,
    ): Fe4<RemoteLoyaltyCoreResponse>

    @Zt3("about")
    suspend fun getAboutLoyalty(
        @XJ request: GeneraUserStatusRequest,
    ): Fe4<RemoteAboutLoyaltyResponse>
}
