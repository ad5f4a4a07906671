/*
 * Declares the loyalty data operations as one contract. Two plain calls handle the date of the
 * last prompt shown, and suspend calls cover tiers, adjusted weeks, missions, rewards, vouchers,
 * draws, the fun wheel, history and the calendar. Most calls return domain models, but
 * submitDeposit and getFunWheel return the remote response types as they are. Several fetch, clear
 * and update calls return nothing.
 */
package unnamed

import gr.dorberen.store.data.loyalty.core.model.RemoteLoyaltyCoreResponse
import gr.dorberen.store.domain.loyalty.missions.entities.MissionResultCode
import gr.dorberen.store.data.loyalty.wheel.model.RemoteFunWheelResponse

/**
 * The player's loyalty programme: tiers, missions, rewards and the dates of the prompts shown.
 */
interface LoyaltyRepository {
    /**
     * This and getLastDateShown are the only calls that do not suspend, so they can be made
     * outside a coroutine.
     */
    fun saveDate(date: Long?)

    fun getLastDateShown(): Long?

    suspend fun setLoyaltyTutorialShown(type: String, date: Long)

    suspend fun getLastAdjustedWeek(): Int?

    suspend fun clearTierAdjustment()

    suspend fun saveAdjustedWeek(week: Int?)

    suspend fun fetchTiers()

    suspend fun clearTiers()

    /**
     * The MissionResultCode returned here is the same type that refresh takes as its missionType.
     */
    suspend fun unlockMission(id: String, retailerId: String?): MissionResultCode

    suspend fun checkMissions(missionsId: List<String>)

    suspend fun getMissionsHistory()

    suspend fun clearLoyaltyMissions()

    suspend fun getMissionBarcodes(missionId: String?): List<LoyaltyMissionBarcodeItem>

    suspend fun refresh(missionType: MissionResultCode, bulletinId: String)

    suspend fun updateLoyaltyRewards(msisdn: String?, uuid: String, playerId: String?)

    suspend fun getDailyRewardSetup(): LoyaltyDailyReward

    suspend fun claimDailyReward(): String?

    suspend fun redeemVoucher(prizeId: String, type: String?)

    suspend fun getActivePrizes(): List<LoyaltyPrize>

    suspend fun getAboutLoyalty(): AboutLoyaltyContent

    suspend fun submitDeposit(data: Map<String, String>): RemoteLoyaltyCoreResponse

    suspend fun getActiveDraws(): List<LoyaltyDrawSummary>

    suspend fun getArchivedDraws(): List<LoyaltyDrawSummary>

    suspend fun getExperientialDraws(archived: Boolean): List<LoyaltyDrawSummary>

    suspend fun getFunWheel(): RemoteFunWheelResponse

    suspend fun claimFunWheelPrize(prizeId: String?, missionId: String?): ClaimApiModel

    suspend fun getDrawDetails(drawId: String): DrawDetails

    suspend fun getWinners(drawId: String): List<LoyaltyDrawWinner>

    suspend fun postLoyaltyDrawFreeParticipation(drawId: String): DrawDetails

    suspend fun getCommonVouchers(): List<LoyaltyCommonVoucher>

    suspend fun getCommonVoucher(): List<Float>

    /**
     * amount is a Float, the same element type that getCommonVoucher returns.
     */
    suspend fun redeemCommonVoucher(amount: Float, polling: Int): String

    suspend fun getInactiveVouchers(): List<LoyaltyCommonVoucher>

    suspend fun getLastSyncTime(type: String): Long?

    suspend fun getLoyaltyHistory(): LoyaltyHistory

    suspend fun getMissions(): List<Mission>

    suspend fun getScratchGames(msisdn: String, uuid: String, playerId: String?)

    suspend fun getLoyaltyCalendar(): LoyaltyCalendar
}
