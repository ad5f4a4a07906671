/*
 * Backs the loyalty screens with three stores: remote calls through api, the local missions table
 * through the mission DAO, and key/value markers in preferences. Most remote methods build a
 * request from the saved msisdn, the uuid and the saved player id, send it, and return the body
 * through unwrap. Rows saved by submitMission are read back by getEligibleMissionIds and
 * getDrawNumbers and pruned by updateDate. Timestamps and the week value go into preferences
 * through putPreferenceValue and are read back by the getLastSyncDate, getLastUpdateTime and
 * getPointsCount readers.
 */
package unnamed

import android.content.SharedPreferences
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import gr.dorberen.store.data.loyalty.about.model.RemoteAboutLoyaltyResponse
import gr.dorberen.store.data.loyalty.calendar.model.RemoteLoyaltyCalendarResponse
import gr.dorberen.store.data.loyalty.core.model.RemoteLoyaltyCoreResponse
import gr.dorberen.store.data.loyalty.playandget.model.RemotePlayAndGetResponse
import gr.dorberen.store.data.loyalty.dailyreward.model.RemoteLoyaltyDailyRewardResponse
import gr.dorberen.store.data.loyalty.draw.details.model.RemoteDrawDetailsRequestItem
import gr.dorberen.store.data.loyalty.draw.details.model.RemoteDrawDetailsResponse
import gr.dorberen.store.data.loyalty.draw.details.model.RemoteDrawParticipateRequestItem
import gr.dorberen.store.data.loyalty.draw.details.model.RemoteLoyaltyDrawWinners
import gr.dorberen.store.data.loyalty.draw.details.model.RemoteLoyaltyDrawWinnersRequest
import gr.dorberen.store.data.loyalty.draw.model.RemoteLoyaltyDraw
import gr.dorberen.store.data.loyalty.draw.model.RemoteLoyaltyDrawsRequestItem
import gr.dorberen.store.data.experiential.draws.model.RemoteExperientialDrawsRequest
import gr.dorberen.store.data.loyalty.wheel.model.FunWheelPrizeClaimRequest
import gr.dorberen.store.data.loyalty.wheel.model.RemoteFunWheelResponse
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
import gr.dorberen.store.data.loyalty.user.model.RemoteLoyaltyTierAdjustmentResponse
import gr.dorberen.store.domain.loyalty.missions.entities.MissionType
import gr.dorberen.store.framework.db.AppDatabase
import gr.dorberen.store.framework.db.entity.mission.InStoreMissionEntity
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import timber.log.Timber
import unnamed.ResponseUnwrapper.unwrap

/**
 * Implements LoyaltyApi2 over three stores: remote calls go to api and are mostly passed through
 * unwrap, mission data sits in the missions DAO, and sync markers sit in
 * preferences. User-scoped requests carry msisdn, uuid from getOrCreateUuid and the saved player
 * id, read again on every call.
 */
class LoyaltyDataSourceImpl(
    private val api: LoyaltyApi,
    private val appDatabase: AppDatabase,
    private val getSavedPlayerIdUseCase: GetSavedPlayerIdUseCase,
    private val getSavedMsisdnUseCase: GetSavedMsisdnUseCase,
    private val preferences: SharedPreferences,
    private val moshi: Moshi,
) : LoyaltyApi2 {

    /**
     * Preference keys. The first is written by setLastSyncDate and read by getLastSyncDate; the
     * second is written by updateWeek and read by getPointsCount. Renaming either key makes
     * previously stored values unreadable.
     */
    companion object {
        private const val PREFS_LOYALTY_PROMPT_LAST_DATE_SHOWN = "PREFS_LOYALTY_PROMPT_LAST_DATE_SHOWN"
        private const val LOYALTY_WEEK_OF_YEAR = "LOYALTY_WEEK_OF_YEAR"
    }

    /**
     * The caller supplies the whole request, so unlike most methods here no msisdn, uuid or player
     * id is added.
     */
    override suspend fun getLoyaltyRewards(request: GeneraUserStatusRequest): RemoteLoyaltyRewardsResponse {
        return unwrap(api.getRewards(request))
    }

    override suspend fun getLoyaltyTiers(): RemoteLoyaltyTiersResponse {
        // The three identity values are read into locals first and only then placed into the
        // request. Their order has no effect on what is sent.
        val uuid = preferences.getOrCreateUuid()
        val msisdn = getSavedMsisdnUseCase()
        val gmid = getSavedPlayerIdUseCase.fetchAll()
        return unwrap(api.getTiers(
            LoyaltyUserStatusRequest(msisdn = msisdn, uuid = uuid, pamId = gmid)
        ))
    }

    /**
     * Only amount and polling are set on the request; no user identity fields are added here.
     */
    override suspend fun redeemCommonVoucher(amount: Float, polling: Int): RemoteLoyaltyCoreResponse {
        return unwrap(api.getCommonVoucherCore(
            LoyaltyCommonVoucherRequest(
                amount = amount, polling = polling
            )
        ))
    }

    override suspend fun getLoyaltyPrizes(): RemoteLoyaltyPrizesResponse {
        return unwrap(api.getPrizeHistory(GeneraUserStatusRequest(
            msisdn = getSavedMsisdnUseCase(),
            uuid = preferences.getOrCreateUuid(),
            pamId = getSavedPlayerIdUseCase.fetchAll()
        )))
    }

    /**
     * Touches only the local missions table. It deletes the rows the DAO treats as expired
     * relative to date, so ids from getEligibleMissionIds and getDrawNumbers shrink after this
     * call.
     */
    override suspend fun updateDate(date: Long) {
        appDatabase.getMissionDao().deleteExpired(date)
    }

    /**
     * id is sent as unlock and retailerId as storeId. Null arguments go into the request as null.
     */
    override suspend fun getMissions(id: String?, retailerId: String?, history: Int?): RemoteMissionsResponse {
        return unwrap(api.getMissions(MissionsStatusRequest(
            uuid = preferences.getOrCreateUuid(),
            msisdn = getSavedMsisdnUseCase(),
            pamId = getSavedPlayerIdUseCase.fetchAll(),
            unlock = id, storeId = retailerId, history = history
        )))
    }

    override suspend fun getCoreForData(data: Map<String, String>): RemoteLoyaltyCoreResponse {
        // A raw Map adapter serialises the map as one flat JSON object, so mapOf("a" to "1")
        // becomes {"a":"1"}.
        val jsonAdapter: JsonAdapter<Map<*, *>> = moshi.adapter(Map::class.java)
        val requestJson = jsonAdapter.toJson(data)
        // The body is sent as raw JSON with an application/json media type rather than as a typed
        // request object.
        val body = requestJson.toRequestBody("application/json".toMediaType())
        // The deposit result is returned as it comes back, without unwrap, unlike the other typed
        // remote calls.
        return api.deposit(body)
    }

    override suspend fun unlockInStoreMission(storeId: String, missionId: String): RemoteMissionsCodeResponse {
        return unwrap(api.unlockMissionInStore(MissionInStoreUnlockRequest(
            uuid = preferences.getOrCreateUuid(),
            msisdn = getSavedMsisdnUseCase(),
            pamId = getSavedPlayerIdUseCase.fetchAll(),
            storeId = storeId,
            mission = missionId
        )))
    }

    override suspend fun postDrawFreeParticipation(drawId: String): RemoteDrawDetailsResponse {
        // participate is fixed at 1 and no user identity is attached; only the draw id varies.
        return unwrap(api.participateInDraw(RemoteDrawParticipateRequestItem(id = drawId, participate = 1)))
    }

    /**
     * A local query with no network call. date and type are handed straight to the DAO as filters.
     */
    override suspend fun getEligibleMissionIds(date: Long, type: MissionType): List<String> {
        return appDatabase.getMissionDao().getMissionIdsByType(date, type)
    }

    /**
     * Returns every mission id stored locally, with no date or type filter, so expired rows remain
     * until updateDate removes them.
     */
    override suspend fun getDrawNumbers(): List<String> {
        return appDatabase.getMissionDao().getAllMissionIds()
    }

    override fun getLastSyncDate(): Long? {
        var loyaltyPromptLastDateShown: Long? = null
        // Typed preference read; only the Long branch applies here
        with(preferences) {
            // Because the subject is the constant Long::class, the when always lands on the Long
            // branch. The other branches and the throw are never reached.
            loyaltyPromptLastDateShown = when (Long::class) {
                String::class -> {
                    getString(PREFS_LOYALTY_PROMPT_LAST_DATE_SHOWN, null) as Long?
                }

                Int::class -> {
                    getInt(PREFS_LOYALTY_PROMPT_LAST_DATE_SHOWN, -1) as Long?
                }

                Boolean::class -> {
                    getBoolean(PREFS_LOYALTY_PROMPT_LAST_DATE_SHOWN, false) as Long?
                }

                Float::class -> {
                    getFloat(PREFS_LOYALTY_PROMPT_LAST_DATE_SHOWN, -1f) as Long?
                }

                Long::class -> {
                    // The 0L default means a key that was never written reads as 0, which the
                    // return below maps to null.
                    getLong(PREFS_LOYALTY_PROMPT_LAST_DATE_SHOWN, 0L)
                }

                else -> throw UnsupportedOperationException("Access PreferencesHelper to implement this kind of operation")
            }
        }
        // Logs the raw value before the zero check, so a missing key logs 0 while the method
        // returns null.
        Timber.tag(LoyaltyPromoRepeatPolicy::class.simpleName.toString()).i("Last Date shown: $loyaltyPromptLastDateShown")
        // A stored 1234 is returned as 1234, while a missing key or a stored 0 both come back as
        // null. The two cases cannot be told apart.
        return loyaltyPromptLastDateShown.takeIf { it != 0L }
    }

    override suspend fun getLoyaltyDrawWinners(drawId: String): RemoteLoyaltyDrawWinners {
        // Only the draw id is sent; no user identity is attached.
        return unwrap(api.getDrawWinners(RemoteLoyaltyDrawWinnersRequest(id = drawId)))
    }

    override suspend fun getScratchGames(request: GeneraUserStatusRequest): RemoteMissionsScratchGamesResponse {
        return unwrap(api.getScratchGames(request))
    }

    /**
     * Sends only list = 1. The request class also carries amount, polling, expired and active
     * flags, which other methods set instead.
     */
    override suspend fun getCommonVoucher(): RemoteLoyaltyCommonVoucherResponse {
        return unwrap(api.getCommonVoucherDetails(
            LoyaltyCommonVoucherRequest(
                list = 1
            )
        ))
    }

    /**
     * Writes under the key that getLastSyncDate reads.
     */
    override fun setLastSyncDate(date: Long?) {
        with(preferences) {
            putPreferenceValue(PREFS_LOYALTY_PROMPT_LAST_DATE_SHOWN, date)
        }
    }

    override suspend fun getLoyaltyHistory(): RemoteLoyaltyHistoryResponse {
        return unwrap(api.getLoyaltyHistory(LoyaltyUserStatusRequest(
            uuid = preferences.getOrCreateUuid(),
            msisdn = getSavedMsisdnUseCase(),
            pamId = getSavedPlayerIdUseCase.fetchAll()
        )))
    }

    /**
     * type itself is the preference key, so each type string keeps its own timestamp.
     * getLastUpdateTime must be called with the same string to read it back.
     */
    override suspend fun updateTypeDate(type: String, date: Long) {
        with(preferences) {
            putPreferenceValue(type, date)
        }
    }

    /**
     * The barcodes = 1 flag and missionId go on the same request class getMissions uses; missionId
     * may be null.
     */
    override suspend fun getLoyaltyMissionBarcodes(missionId: String?): RemoteMissionBarcodesResponse {
        return unwrap(api.getMissionBarcodes(MissionsStatusRequest(
            uuid = preferences.getOrCreateUuid(),
            msisdn = getSavedMsisdnUseCase(),
            pamId = getSavedPlayerIdUseCase.fetchAll(),
            barcodes = 1, missionId = missionId
        )))
    }

    /**
     * Same identity triple as the other user-scoped calls, with no extra fields.
     */
    override suspend fun claimDailyReward(): RemoteLoyaltyCoreResponse {
        return unwrap(api.claimDailyReward(GeneraUserStatusRequest(
            uuid = preferences.getOrCreateUuid(),
            pamId = getSavedPlayerIdUseCase.fetchAll(),
            msisdn = getSavedMsisdnUseCase()
        )))
    }

    override suspend fun getPlayAndGet(): RemotePlayAndGetResponse {
        return unwrap(api.getPlayAndGet(GeneraUserStatusRequest(
            uuid = preferences.getOrCreateUuid(),
            pamId = getSavedPlayerIdUseCase.fetchAll(),
            msisdn = getSavedMsisdnUseCase()
        )))
    }

    override suspend fun getTierAdjustment(): RemoteLoyaltyTierAdjustmentResponse {
        return unwrap(api.getTierAdjustment(LoyaltyUserStatusRequest(
            uuid = preferences.getOrCreateUuid(),
            msisdn = getSavedMsisdnUseCase(),
            pamId = getSavedPlayerIdUseCase.fetchAll()
        )))
    }

    override suspend fun getAboutLoyalty(): RemoteAboutLoyaltyResponse {
        // The identity values are read into locals before the request is built. The result matches
        // the inline form used elsewhere.
        val msisdn = getSavedMsisdnUseCase()
        val uuid = preferences.getOrCreateUuid()
        val gmid = getSavedPlayerIdUseCase.fetchAll()
        return unwrap(api.getAboutLoyalty(GeneraUserStatusRequest(
            uuid = uuid, pamId = gmid, msisdn = msisdn
        )))
    }

    override suspend fun getLastUpdateTime(type: String): Long? {
        var syncTimestamp: Long?
        // Typed preference read; only the Long branch applies here
        with(preferences) {
            // As in getLastSyncDate, the constant subject selects only the Long branch, which uses
            // a default of 0.
            syncTimestamp = when (Long::class) {
                String::class -> {
                    getString(type, null) as Long?
                }

                Int::class -> {
                    getInt(type, -1) as Long?
                }

                Boolean::class -> {
                    getBoolean(type, false) as Long?
                }

                Float::class -> {
                    getFloat(type, -1f) as Long?
                }

                Long::class -> {
                    getLong(type, 0L)
                }

                else -> throw UnsupportedOperationException("Access PreferencesHelper to implement this kind of operation")
            }
        }
        // Zero maps to null. For example, after updateTypeDate("x", 500), getLastUpdateTime("x")
        // returns 500, while an unused key returns null.
        return syncTimestamp.takeIf { it != 0.toLong() }
    }

    /**
     * expired = 1 on getCommonVouchers lists inactive vouchers. getActiveCommonVouchers instead
     * sends active = 1 to a different endpoint.
     */
    override suspend fun getInactiveCommonVouchers(): RemoteLoyaltyCommonVouchersResponse {
        return unwrap(api.getCommonVouchers(
            LoyaltyCommonVoucherRequest(
                expired = 1))
        )
    }

    override suspend fun getPointsCount(): Int? {
        var loyaltyDrawWeekOfYear: Int? = null
        // Typed preference read; only the Int branch applies here
        with(preferences) {
            // The constant subject selects only the Int branch. It defaults to -1, so a missing
            // key reads as -1, not null.
            loyaltyDrawWeekOfYear = when (Int::class) {
                String::class -> {
                    getString(LOYALTY_WEEK_OF_YEAR, null) as Int?
                }

                Int::class -> {
                    getInt(LOYALTY_WEEK_OF_YEAR, -1)
                }

                Boolean::class -> {
                    getBoolean(LOYALTY_WEEK_OF_YEAR, false) as Int?
                }

                Float::class -> {
                    getFloat(LOYALTY_WEEK_OF_YEAR, -1f) as Int?
                }

                Long::class -> {
                    getLong(LOYALTY_WEEK_OF_YEAR, -1) as Int?
                }

                else -> throw UnsupportedOperationException("Access PreferencesHelper to implement this kind of operation")
            }
        }
        // Unlike the two Long readers, there is no zero or default check: an unset week returns
        // -1.
        return loyaltyDrawWeekOfYear
    }

    override suspend fun getDrawDetails(drawId: String): RemoteDrawDetailsResponse {
        // Only the draw id is sent; the response body comes back through unwrap.
        return unwrap(api.getDrawDetails(RemoteDrawDetailsRequestItem(id = drawId)))
    }

    override suspend fun getLoyaltyArchivedDraws(): List<RemoteLoyaltyDraw> {
        // The archived and active lists differ only in archive: 1 here, null in
        // getLoyaltyActiveDraws. A null draws list becomes an empty list.
        val response = unwrap(api.getDraws(RemoteLoyaltyDrawsRequestItem(archive = 1)))
        return response.draws ?: emptyList()
    }

    /**
     * archived = true sends archive = 1 and false sends null, the same split as the archived and
     * active loyalty draw methods. A null draws list becomes an empty list.
     */
    override suspend fun getExperientialDraws(archived: Boolean): List<RemoteLoyaltyDraw> =
        unwrap(api.getExperientialDraws(RemoteExperientialDrawsRequest(archive = if (archived) 1 else null))).draws ?: emptyList()

    /**
     * Same identity triple as the other user-scoped calls.
     */
    override suspend fun getFunWheel(): RemoteFunWheelResponse = unwrap(api.getFunWheel(GeneraUserStatusRequest(
        uuid = preferences.getOrCreateUuid(),
        msisdn = getSavedMsisdnUseCase(),
        pamId = getSavedPlayerIdUseCase.fetchAll()
    )))

    /**
     * prizeId and missionId are nullable and forwarded as given alongside the identity triple.
     */
    override suspend fun claimFunWheelPrize(prizeId: String?, missionId: String?): ClaimApiModel = unwrap(api.claimFunWheelPrize(FunWheelPrizeClaimRequest(
        msisdn = getSavedMsisdnUseCase(),
        uuid = preferences.getOrCreateUuid(),
        pamId = getSavedPlayerIdUseCase.fetchAll(),
        prizeId = prizeId,
        missionId = missionId
    )))

    /**
     * archive = null selects the non-archived list.
     */
    override suspend fun getLoyaltyActiveDraws(): List<RemoteLoyaltyDraw> {
        val response = unwrap(api.getDraws(RemoteLoyaltyDrawsRequestItem(archive = null)))
        return response.draws ?: emptyList()
    }

    override suspend fun getLoyaltyCalendar(): RemoteLoyaltyCalendarResponse {
        return unwrap(api.getCalendar(GeneraUserStatusRequest(
            uuid = preferences.getOrCreateUuid(),
            msisdn = getSavedMsisdnUseCase(),
            pamId = getSavedPlayerIdUseCase.fetchAll()
        )))
    }

    /**
     * week may be null and is written under the key getPointsCount reads.
     */
    override suspend fun updateWeek(week: Int?) {
        with(preferences) {
            putPreferenceValue(LOYALTY_WEEK_OF_YEAR, week)
        }
    }

    override suspend fun submitMission(mission: Mission) {
        // The single entity is wrapped in an array, the DAO's insertMissions takes an array.
        val missions = arrayOf(InStoreMissionEntity(
            missionId = mission.id, endDate = mission.dateEnd, todayDate = mission.todayDate,
            type = mission.type
        ))
        // These rows carry endDate, todayDate and type, which are the fields that
        // getEligibleMissionIds filters on and updateDate prunes by.
        appDatabase.getMissionDao().insertMissions(missions)
    }

    /**
     * active = 1 on getCommonVoucherList; the inactive list uses expired = 1 on getCommonVouchers.
     */
    override suspend fun getActiveCommonVouchers(): RemoteLoyaltyCommonVouchersResponse {
        return unwrap(api.getCommonVoucherList(
            LoyaltyCommonVoucherRequest(
                active = 1))
        )
    }

    /**
     * The setup data comes from the drawDailyReward endpoint; claimDailyReward posts the same
     * identity triple to claimDailyReward.
     */
    override suspend fun getDailyRewardSetup(): RemoteLoyaltyDailyRewardResponse {
        return unwrap(api.drawDailyReward(GeneraUserStatusRequest(
            uuid = preferences.getOrCreateUuid(),
            msisdn = getSavedMsisdnUseCase(),
            pamId = getSavedPlayerIdUseCase.fetchAll()
        )))
    }

    /**
     * The api result is not returned or unwrapped. The caller only learns of failure if the call
     * itself throws.
     */
    override suspend fun redeemVoucher(prizeId: String, type: String?) {
        api.redeemVoucher(LoyaltyVoucherRequest(
            msisdn = getSavedMsisdnUseCase(),
            uuid = preferences.getOrCreateUuid(),
            pamId = getSavedPlayerIdUseCase.fetchAll().orEmpty(),
            prizeId = prizeId, type = type
        ))
    }

    /**
     * Sends the list of mission ids with the identity triple and discards the response; nothing
     * local is updated.
     */
    override suspend fun checkedMissions(missionsId: List<String>) {
        api.checkMissions(MissionsStatusRequest(
            uuid = preferences.getOrCreateUuid(),
            msisdn = getSavedMsisdnUseCase(),
            pamId = getSavedPlayerIdUseCase.fetchAll(),
            missions = missionsId
        ))
    }
}
