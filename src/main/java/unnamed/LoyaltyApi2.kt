/*
 * Declares the loyalty operations the app calls: rewards, draws, the fun wheel, vouchers, points,
 * missions, history, prizes, tiers, the calendar and daily rewards, plus bookkeeping of update and
 * sync dates. Each call returns one of the Remote… response models, another model, or nothing. All
 * members except getLastSyncDate and setLastSyncDate suspend, and the Unit-returning calls can
 * report failure only by throwing.
 */
package unnamed

import gr.dorberen.store.data.loyalty.about.model.RemoteAboutLoyaltyResponse
import gr.dorberen.store.data.loyalty.calendar.model.RemoteLoyaltyCalendarResponse
import gr.dorberen.store.data.loyalty.core.model.RemoteLoyaltyCoreResponse
import gr.dorberen.store.data.loyalty.playandget.model.RemotePlayAndGetResponse
import gr.dorberen.store.data.loyalty.dailyreward.model.RemoteLoyaltyDailyRewardResponse
import gr.dorberen.store.data.loyalty.draw.details.model.RemoteDrawDetailsResponse
import gr.dorberen.store.data.loyalty.draw.details.model.RemoteLoyaltyDrawWinners
import gr.dorberen.store.data.loyalty.draw.model.RemoteLoyaltyDraw
import gr.dorberen.store.data.loyalty.history.model.RemoteLoyaltyHistoryResponse
import gr.dorberen.store.data.loyalty.missions.model.RemoteMissionBarcodesResponse
import gr.dorberen.store.data.loyalty.missions.model.RemoteMissionsCodeResponse
import gr.dorberen.store.data.loyalty.missions.model.RemoteMissionsResponse
import gr.dorberen.store.data.loyalty.missions.model.RemoteMissionsScratchGamesResponse
import gr.dorberen.store.data.loyalty.prizes.model.RemoteLoyaltyCommonVouchersResponse
import gr.dorberen.store.data.loyalty.prizes.model.RemoteLoyaltyPrizesResponse
import gr.dorberen.store.data.loyalty.rewards.model.RemoteLoyaltyRewardsResponse
import gr.dorberen.store.data.loyalty.tiers.model.RemoteLoyaltyCommonVoucherResponse
import gr.dorberen.store.data.loyalty.tiers.model.RemoteLoyaltyTiersResponse
import gr.dorberen.store.data.loyalty.user.model.GeneraUserStatusRequest
import gr.dorberen.store.data.loyalty.user.model.RemoteLoyaltyTierAdjustmentResponse
import gr.dorberen.store.domain.loyalty.missions.entities.MissionType
import gr.dorberen.store.data.loyalty.wheel.model.RemoteFunWheelResponse

interface LoyaltyApi2 {
    suspend fun getLoyaltyRewards(request: GeneraUserStatusRequest): RemoteLoyaltyRewardsResponse

    /**
     * Returns the same RemoteLoyaltyDraw model as getLoyaltyActiveDraws and getExperientialDraws,
     * so the three lists share one element type.
     */
    suspend fun getLoyaltyArchivedDraws(): List<RemoteLoyaltyDraw>

    suspend fun getLoyaltyActiveDraws(): List<RemoteLoyaltyDraw>

    /** The experiential draws (experience prizes): the current ones, or the archived ones. */
    suspend fun getExperientialDraws(archived: Boolean): List<RemoteLoyaltyDraw>

    /** The member's fun wheel: its slices and the prize it stops at. */
    suspend fun getFunWheel(): RemoteFunWheelResponse

    /**
     * Both ids accept null; unlike most calls here, the result is ClaimApiModel rather than a
     * Remote… response.
     */
    suspend fun claimFunWheelPrize(prizeId: String?, missionId: String?): ClaimApiModel

    suspend fun getAboutLoyalty(): RemoteAboutLoyaltyResponse

    /**
     * redeemCommonVoucher, getCoreForData and claimDailyReward return the same response type, so
     * callers can handle the three results alike.
     */
    suspend fun redeemCommonVoucher(amount: Float, polling: Int): RemoteLoyaltyCoreResponse
    /**
     * Takes free-form string pairs, where the other two core-response calls take typed arguments
     * or none.
     */
    suspend fun getCoreForData(data: Map<String, String>):RemoteLoyaltyCoreResponse

    /**
     * The count is nullable, so callers must handle a missing value.
     */
    suspend fun getPointsCount(): Int?

    suspend fun claimDailyReward(): RemoteLoyaltyCoreResponse

    suspend fun getPlayAndGet(): RemotePlayAndGetResponse

    /**
     * Every filter is nullable, and history is an Int? rather than a Boolean.
     */
    suspend fun getMissions(
        id: String?,
        retailerId: String?,
        history: Int?
    ): RemoteMissionsResponse

    suspend fun getLoyaltyHistory(): RemoteLoyaltyHistoryResponse

    suspend fun getActiveCommonVouchers(): RemoteLoyaltyCommonVouchersResponse

    suspend fun checkedMissions(missionsId: List<String>)

    suspend fun updateDate(date: Long)

    /**
     * Replies with the same RemoteDrawDetailsResponse that getDrawDetails returns for a drawId.
     */
    suspend fun postDrawFreeParticipation(drawId: String): RemoteDrawDetailsResponse

    suspend fun getDrawDetails(drawId: String): RemoteDrawDetailsResponse

    suspend fun getLoyaltyDrawWinners(drawId: String): RemoteLoyaltyDrawWinners

    suspend fun submitMission(mission: Mission)

    /**
     * Shares its response type with getActiveCommonVouchers; getCommonVoucher below returns the
     * singular RemoteLoyaltyCommonVoucherResponse instead.
     */
    suspend fun getInactiveCommonVouchers(): RemoteLoyaltyCommonVouchersResponse
    suspend fun getCommonVoucher(): RemoteLoyaltyCommonVoucherResponse

    suspend fun getLoyaltyPrizes(): RemoteLoyaltyPrizesResponse

    suspend fun getLoyaltyCalendar(): RemoteLoyaltyCalendarResponse

    suspend fun getDailyRewardSetup(): RemoteLoyaltyDailyRewardResponse

    /**
     * The type may be null, and nothing is returned.
     */
    suspend fun redeemVoucher(prizeId: String, type: String?)

    suspend fun getLoyaltyTiers(): RemoteLoyaltyTiersResponse

    /**
     * Keys a date by a type string; getLastUpdateTime takes the same kind of key and may return
     * null.
     */
    suspend fun updateTypeDate(type: String, date: Long)

    suspend fun getLastUpdateTime(type: String): Long?

    suspend fun updateWeek(week: Int?)

    suspend fun getTierAdjustment(): RemoteLoyaltyTierAdjustmentResponse

    suspend fun getScratchGames(request: GeneraUserStatusRequest): RemoteMissionsScratchGamesResponse

    suspend fun getLoyaltyMissionBarcodes(missionId: String?): RemoteMissionBarcodesResponse

    /**
     * Returns only ids, the same String form that checkedMissions accepts as a list.
     */
    suspend fun getEligibleMissionIds(date: Long, type: MissionType): List<String>

    /**
     * Both ids are required here, unlike the nullable mission filters of getMissions.
     */
    suspend fun unlockInStoreMission(storeId: String, missionId: String): RemoteMissionsCodeResponse

    suspend fun getDrawNumbers(): List<String>

    /**
     * Not suspend, so readable outside a coroutine; setLastSyncDate also accepts null.
     */
    fun getLastSyncDate(): Long?

    fun setLastSyncDate(date: Long?)
}
