/*
 * Reads and writes loyalty data through one data source, converts responses with injected mappers,
 * and publishes some results to shared holders that other code observes. The holders also feed
 * back into later calls: rewards, prize types and scratch-game statuses are read from them each
 * time draws, prizes, winners, daily rewards or missions are mapped. So mapped results reflect
 * whatever updateLoyaltyRewards and getScratchGames last stored. Missions follow the same pattern:
 * getMissions merges with the list it stored last time and then replaces it, while history and
 * clearing go through separate holder calls.
 */
package unnamed

import gr.dorberen.store.data.loyalty.core.model.RemoteLoyaltyCoreResponse
import gr.dorberen.store.data.loyalty.user.model.GeneraUserStatusRequest
import gr.dorberen.store.domain.loyalty.core.entity.LoyaltyErrorCodeException
import gr.dorberen.store.domain.loyalty.draw.entity.DrawStatus
import gr.dorberen.store.domain.loyalty.missions.entities.MissionResultCode
import gr.dorberen.store.domain.loyalty.missions.entities.MissionType
import gr.dorberen.store.data.loyalty.wheel.model.RemoteFunWheelResponse

/**
 * Implementation of [LoyaltyRepository]
 */
class LoyaltyRepositoryImpl(
    private val dataSource: LoyaltyApi2,
    loyaltyDrawMapper: LoyaltyDrawMapper,
    loyaltyDrawWinnersMapper: DrawWinnerMapper,
    loyaltyDrawDetailsMapper: LoyaltyDrawDetailsMapper,
    loyaltyDailyRewardMapper: LoyaltyDailyRewardMapper,
    loyaltyPrizesMapper: LoyaltyPrizeListMapper,
    loyaltySetupBroadcast: LoyaltySetupBroadcast,
    loyaltyRewardsBroadcast: LoyaltyRewardsBroadcast,
    loyaltyMissionsBroadcast: MissionsRepository,
    loyaltyAboutMapper: AboutLoyaltyMapper,
    rewardsMapper: RewardsMapper,
    loyaltyPrizeTypesMapper: LoyaltyPrizeTypeMapper,
    loyaltyMissionsMapper: LoyaltyMissionsMapper,
    loyaltyCalendarMapper: LoyaltyCalendarMapper2,
    loyaltyCalendarBroadcast: CalendarHolder,
    loyaltyTiersMapper: LoyaltyTiersMapper,
    loyaltyTierAdjustmentMapper: LoyaltyTierAdjustmentMapper,
    loyaltyCommonVouchersMapper: LoyaltyPrizeMapper,
    loyaltyHistoryMapper: LoyaltyHistoryMapper,
    loyaltyTierAdjustmentHandler: AdjustmentHolder,
    loyaltyMissionsBarcodesMapper: LoyaltyMissionsBarcodesMapper,
) : LoyaltyRepository {

    /**
     * Constructor parameters are kept as private properties under shorter names. The mappers and
     * holders are used only by the methods below.
     */
    private val drawMapper = loyaltyDrawMapper
    private val drawWinnersMapper = loyaltyDrawWinnersMapper
    private val drawDetailsMapper = loyaltyDrawDetailsMapper
    private val dailyRewardMapper = loyaltyDailyRewardMapper
    private val prizesMapper = loyaltyPrizesMapper
    private val setupBroadcast = loyaltySetupBroadcast
    private val rewardsBroadcast = loyaltyRewardsBroadcast
    private val missionsBroadcast = loyaltyMissionsBroadcast
    private val aboutMapper = loyaltyAboutMapper
    
    private val rewardsMapper = rewardsMapper
    private val prizeTypesMapper = loyaltyPrizeTypesMapper
    private val missionsMapper = loyaltyMissionsMapper
    private val calendarMapper = loyaltyCalendarMapper
    private val calendarBroadcast = loyaltyCalendarBroadcast
    private val tiersMapper = loyaltyTiersMapper

    private val tierAdjustmentMapper = loyaltyTierAdjustmentMapper
    private val commonVouchersMapper = loyaltyCommonVouchersMapper
    private val historyMapper = loyaltyHistoryMapper

    private val tierAdjustmentHandler = loyaltyTierAdjustmentHandler

    private val missionsBarcodesMapper = loyaltyMissionsBarcodesMapper

    /**
     * This getter reads the holder's current value on every access and takes no snapshot, so two
     * reads in one call can differ if the holder is updated in between.
     */
    private val tierRewardsMap: Map<Int, LoyaltyPrizeType>
        get() = rewardsBroadcast.prizeTypes.value

    /**
     * Also read live from the holder, and passed to every draw, prize, winner and mission mapping.
     * It stays whatever the holder holds until updateLoyaltyRewards stores new rewards.
     */
    private val rewardsMap: Map<String, Reward>
        get() = rewardsBroadcast.rewardsFlow.value

    /**
     * Scratch-game statuses from the missions holder, which getScratchGames fills. getMissions and
     * getMissionsHistory pass them to the mapper.
     */
    private val missionStatusMap: Map<String, String>
        get() = missionsBroadcast.scratchGamesFlow.value

    override suspend fun getArchivedDraws(): List<LoyaltyDrawSummary> {
        val entities = dataSource.getLoyaltyArchivedDraws()
        // The same mapper serves active, archived and experiential draws. Only the status argument
        // tells the mapper which kind it is mapping.
        return drawMapper.toDrawSummaries(entities, rewardsMap, DrawStatus.ARCHIVED)
    }

    override suspend fun getLoyaltyCalendar(): LoyaltyCalendar {
        val response = dataSource.getLoyaltyCalendar()
        val calendar = calendarMapper.toCalendar(response)
        // The calendar is emitted before it is returned, so observers of the holder and the caller
        // get the same mapped object.
        calendarBroadcast.emitCalendar(calendar)
        return calendar
    }

    @Throws(LoyaltyErrorCodeException::class)
    override suspend fun getDailyRewardSetup(): LoyaltyDailyReward {
        val reward = dataSource.getDailyRewardSetup()
        // Reads the rewards holder directly, the same value rewardsMap would return.
        val currentRewards = rewardsBroadcast.rewardsFlow.value
        return dailyRewardMapper.mapDailyReward(reward, currentRewards)
    }

    override suspend fun setLoyaltyTutorialShown(
        type: String,
        date: Long
    ) {
        dataSource.updateTypeDate(type, date)
    }

    override suspend fun getCommonVoucher(): List<Float> {
        // A null voucher list from the source becomes an empty list, so callers never receive
        // null.
        return dataSource.getCommonVoucher().vouchers.orEmpty()
    }

    override suspend fun claimDailyReward(): String? {
        // The response code is passed through unchanged and may be null.
        return dataSource.claimDailyReward().code
    }

    override suspend fun redeemVoucher(
        prizeId: String,
        type: String?
    ) {
        dataSource.redeemVoucher(prizeId, type)
    }

    override suspend fun getLastSyncTime(type: String): Long? {
        return dataSource.getLastUpdateTime(type)
    }

    override suspend fun getLastAdjustedWeek(): Int? {
        return dataSource.getPointsCount()
    }

    override fun saveDate(date: Long?) {
        dataSource.setLastSyncDate(date)
    }

    override fun getLastDateShown(): Long? {
        return dataSource.getLastSyncDate()
    }

    override suspend fun redeemCommonVoucher(
        amount: Float,
        polling: Int
    ): String {
        // A null code is turned into an empty string, so callers must test for emptiness rather
        // than null.
        val code = dataSource.redeemCommonVoucher(amount, polling).code.orEmpty()
        return code
    }

    suspend fun saveMission(mission: Mission) {
        dataSource.submitMission(mission)
    }

    override suspend fun getLoyaltyHistory(): LoyaltyHistory {
        val history = dataSource.getLoyaltyHistory()
        return historyMapper.toHistory(history)
    }

    override suspend fun getExperientialDraws(archived: Boolean): List<LoyaltyDrawSummary> =
        drawMapper.toDrawSummaries(dataSource.getExperientialDraws(archived), rewardsMap, if (archived) DrawStatus.ARCHIVED else DrawStatus.ACTIVE)

    override suspend fun getFunWheel(): RemoteFunWheelResponse = dataSource.getFunWheel()

    override suspend fun claimFunWheelPrize(prizeId: String?, missionId: String?): ClaimApiModel =
        dataSource.claimFunWheelPrize(prizeId, missionId)

    override suspend fun getActiveDraws(): List<LoyaltyDrawSummary> {
        val entities = dataSource.getLoyaltyActiveDraws()
        return drawMapper.toDrawSummaries(entities, rewardsMap, DrawStatus.ACTIVE)
    }

    override suspend fun getMissions(): List<Mission> {
        // All three filter arguments are null here, unlike getMissionsHistory, which passes 1 as
        // the third argument and null for the others.
        val response = dataSource.getMissions(null, null, null)

        // The date is stored only when the response carries it. A missing date leaves the stored
        // value untouched.
        val date = response.todayDateCopy
        if (date != null) {
            dataSource.updateDate(date.toLong())
        }

        // Eligible CRM_OFFER_TRIGGER mission ids are looked up for the response's date. Without a
        // date the list is empty, so the mapper is given no ids for today.
        val eligibleIds = response.todayDateCopy?.let { dataSource.getEligibleMissionIds(it.toLong(), MissionType.CRM_OFFER_TRIGGER) } ?: emptyList()

        // This snapshot of the previously stored missions must be taken before setMissions below
        // overwrites it, because the mapper receives it as cachedMissions.
        val currentMissions = missionsBroadcast.missionsFlow.value

        val missions = missionsMapper.mapMissions(
            response = response,
            loyaltyRewards = rewardsMap,
            scratchGames = missionStatusMap,
            todayMissions = eligibleIds,
            cachedMissions = currentMissions
        )
        // The mapped list replaces the stored missions that the next call reads as cachedMissions.
        missionsBroadcast.setMissions(missions)

        return missions
    }

    override suspend fun getMissionsHistory() {
        // The third argument is 1 here instead of null. The result is emitted as events only and
        // does not touch the stored mission list.
        val response = dataSource.getMissions(null, null, 1)

        // No today ids and no cached missions are given, so this mapping uses only the response
        // and the current rewards and scratch-game maps.
        val missions = missionsMapper.mapMissions(
            response = response,
            loyaltyRewards = rewardsMap,
            scratchGames = missionStatusMap,
            todayMissions = emptyList(),
            cachedMissions = emptyList()
        )
        missionsBroadcast.emitMissionEvents(missions)
    }

    override suspend fun checkMissions(missionsId: List<String>): Unit =
        dataSource.checkedMissions(missionsId)

    suspend fun getMissionCodes(
        date: Long,
        type: MissionType
    ): List<String> {
        return dataSource.getEligibleMissionIds(date, type)
    }

    override suspend fun refresh(
        code: MissionResultCode,
        id: String
    ) {
        // Only the missions holder is updated. No request goes to the data source.
        missionsBroadcast.updateMissionResult(code, id)
    }

    override suspend fun clearLoyaltyMissions() {
        // Both the stored mission list and the event stream are reset, so observers of either see
        // an empty list.
        missionsBroadcast.setMissions(emptyList())
        missionsBroadcast.emitMissionEvents(emptyList())
    }

    override suspend fun saveAdjustedWeek(week: Int?) {
        dataSource.updateWeek(week)
    }

    override suspend fun getInactiveVouchers(): List<LoyaltyCommonVoucher> {
        val vouchers = dataSource.getInactiveCommonVouchers()
        return commonVouchersMapper.toPrizes(vouchers.commonVouchers)
    }

    override suspend fun getCommonVouchers(): List<LoyaltyCommonVoucher> {
        val vouchers = dataSource.getActiveCommonVouchers()
        return commonVouchersMapper.toPrizes(vouchers.commonVouchers)
    }

    override suspend fun clearTierAdjustment() {
        val response = dataSource.getTierAdjustment()
        // When the mapper yields null, the method returns early and nothing is emitted to the
        // adjustment holder.
        val adjustment = tierAdjustmentMapper.toTierAdjustment(response) ?: return

        tierAdjustmentHandler.emitAdjustment(adjustment)
    }

    suspend fun getActiveMissionIds(): List<String> {
        return dataSource.getDrawNumbers()
    }

    suspend fun updateEligibility(eligibility: Boolean) {
        setupBroadcast.updateEligibility(eligibility)
    }

    override suspend fun getActivePrizes(): List<LoyaltyPrize> {
        val prizes = dataSource.getLoyaltyPrizes()
        // Each holder value is read once into a local, so the mapper gets one snapshot of the
        // rewards map and one of the prize-type map.
        val rewardsMap = rewardsMap
        val prizeTypesMap = tierRewardsMap
        return prizesMapper.mapPrizes(prizes, rewardsMap, prizeTypesMap)
    }

    override suspend fun getDrawDetails(drawId: String): DrawDetails {
        val details = dataSource.getDrawDetails(drawId)

        return drawDetailsMapper.toDrawDetails(details, rewardsMap)
    }

    override suspend fun clearTiers() {
        // Emitting null progress clears what fetchTiers last published.
        setupBroadcast.emitProgress(null)
    }

    override suspend fun getWinners(drawId: String): List<LoyaltyDrawWinner> {
        val details = dataSource.getLoyaltyDrawWinners(drawId)
        val rewardsMap = rewardsMap
        return drawWinnersMapper.mapDrawWinners(details.winners, rewardsMap)
    }

    override suspend fun postLoyaltyDrawFreeParticipation(drawId: String): DrawDetails {
        val details = dataSource.postDrawFreeParticipation(drawId)

        return drawDetailsMapper.toDrawDetails(details, rewardsMap)
    }

    override suspend fun submitDeposit(data: Map<String, String>): RemoteLoyaltyCoreResponse {
        return dataSource.getCoreForData(data)
    }

    override suspend fun fetchTiers() {
        val tiers = dataSource.getLoyaltyTiers()
        val progress = tiersMapper.toProgress(tiers)
        setupBroadcast.emitProgress(progress)
    }

    override suspend fun getAboutLoyalty(): AboutLoyaltyContent {
        val about = dataSource.getAboutLoyalty()
        return aboutMapper.toAboutContent(about.about)
    }

    override suspend fun unlockMission(
        id: String,
        retailerId: String?
    ): MissionResultCode {
        val codes = dataSource.getMissions(id, retailerId, null)
        // A response without a code is reported as NOT_FOUND, so the result is never null.
        return codes.code ?: MissionResultCode.NOT_FOUND
    }

    suspend fun unlockInStoreMission(
        storeId: String,
        mission: Mission
    ): MissionResultCode {
        // Same fallback as unlockMission: a missing code becomes NOT_FOUND.
        return dataSource.unlockInStoreMission(storeId, mission.id).code ?: MissionResultCode.NOT_FOUND
    }

    override suspend fun updateLoyaltyRewards(
        msisdn: String?,
        uuid: String,
        playerId: String?
    ) {
        // The three identifiers go together in one request. Both rewards and prize types come back
        // in the same response.
        val items = dataSource.getLoyaltyRewards(GeneraUserStatusRequest(msisdn, uuid, playerId))
        val mapped = rewardsMapper.mapRewards(items.rewards)
        val types = prizeTypesMapper.mapPrizeTypes(items.types)

        // Rewards and tier prize types are stored in two separate updates. A reader between them
        // can see new rewards alongside old prize types.
        rewardsBroadcast.updateRewards(mapped)

        rewardsBroadcast.updateTierRewards(types)
    }

    override suspend fun getMissionBarcodes(
        missionId: String?
    ): List<LoyaltyMissionBarcodeItem> {
        val barcodes = dataSource.getLoyaltyMissionBarcodes(missionId)
        return missionsBarcodesMapper.toBarcodes(barcodes)
    }

    override suspend fun getScratchGames(
        msisdn: String,
        uuid: String,
        playerId: String?
    ) {
        val response = dataSource.getScratchGames(GeneraUserStatusRequest(msisdn, uuid, playerId))
        // The mapper filters the raw scratch games into a map, which then replaces the holder
        // value read by missionStatusMap.
        val map = missionsMapper.filterScratchGames(response.scratchGames)

        missionsBroadcast.setScratchGames(map)
    }
}
