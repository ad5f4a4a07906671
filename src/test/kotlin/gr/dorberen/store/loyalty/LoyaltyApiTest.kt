package gr.dorberen.store.loyalty

import gr.dorberen.store.data.StandIn
import gr.dorberen.store.data.loyalty.draw.details.model.RemoteDrawDetailsRequestItem
import gr.dorberen.store.data.loyalty.draw.details.model.RemoteDrawParticipateRequestItem
import gr.dorberen.store.data.loyalty.draw.model.RemoteLoyaltyDrawsRequestItem
import gr.dorberen.store.data.loyalty.missions.model.MissionsStatusRequest
import gr.dorberen.store.data.loyalty.missions.model.RemoteMissionsResponse
import gr.dorberen.store.data.loyalty.slip.model.LoyaltyVoucherRequest
import gr.dorberen.store.data.loyalty.user.model.GeneraUserStatusRequest
import gr.dorberen.store.data.loyalty.user.model.LoyaltyUserStatusRequest
import gr.dorberen.store.domain.loyalty.core.entity.LoyaltyErrorCodeException
import gr.dorberen.store.domain.loyalty.prizes.entity.LoyaltyPrizeCategory
import gr.dorberen.store.domain.loyalty.prizes.entity.LoyaltyPrizeStatus
import gr.dorberen.store.domain.loyalty.draw.entity.DrawStatus
import gr.dorberen.store.domain.loyalty.draw.entity.DrawType
import gr.dorberen.store.domain.loyalty.missions.entities.MissionResultCode
import gr.dorberen.store.framework.loyalty.typeadapter.LoyaltyDrawTypeAdapter
import gr.dorberen.store.framework.loyalty.typeadapter.LoyaltyMissionTypeAdapter
import gr.dorberen.store.framework.loyalty.typeadapter.LoyaltyMissionsResultCodeTypeAdapter
import gr.dorberen.store.framework.loyalty.typeadapter.LoyaltyMissionsTriggerTypeAdapter
import gr.dorberen.store.framework.loyalty.typeadapter.LoyaltyPrizeCategoryAdapter
import gr.dorberen.store.framework.loyalty.typeadapter.LoyaltyPrizeStatusAdapter
import gr.dorberen.store.stub.Backend
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.converter.moshi.MoshiConverterFactory
import unnamed.LoyaltyDailyRewardMapper
import unnamed.LoyaltyDrawDetailsMapper
import unnamed.LoyaltyDrawMapper
import unnamed.LoyaltyMissionsMapper
import unnamed.LoyaltyPrizeListMapper
import unnamed.LoyaltyPrizeMapper
import unnamed.LoyaltyPrizeTypeMapper
import unnamed.LoyaltyTiersMapper
import unnamed.Mission
import unnamed.MissionDrawsEvaluator
import unnamed.NetworkModule
import unnamed.ProgressStreakCalculator
import unnamed.RewardsMapper
import unnamed.ResponseUnwrapper.unwrap

/** The loyalty client NetworkModule builds, against the stand-in, read by the repository's mappers. */
@RunWith(RobolectricTestRunner::class)
class LoyaltyApiTest {
    private val backend = StandIn.backend
    private val moshi = StandIn.moshi.newBuilder().add(LoyaltyDrawTypeAdapter()).add(LoyaltyPrizeCategoryAdapter())
        .add(LoyaltyMissionTypeAdapter()).add(LoyaltyMissionsTriggerTypeAdapter()).add(LoyaltyMissionsResultCodeTypeAdapter()).add(LoyaltyPrizeStatusAdapter()).build()
    private val api = NetworkModule.provideLoyaltyApi(MoshiConverterFactory.create(moshi), OkHttpClient())
    private val drawMapper = LoyaltyDrawMapper()

    /**
     * Stores the account under its number in the shared backend, replacing any earlier one, and
     * returns it. The loyalty flag decides whether the endpoints treat the number as a member.
     */
    private fun member(msisdn: String, loyalty: Boolean) =
        Backend.Account(msisdn, "pw", "u-$msisdn", null).also { it.loyalty = loyalty; backend.accounts[msisdn] = it }

    @Test
    fun tiersPlaceTheMemberAndSumTheirEuros() = runBlocking {
        member("306900000301", true)
        member("306900000302", false)
        // Member 301 sits between tiers: the mapper picks Silver as the current tier and Gold as
        // the next, and sums the member's balance to 7.5 euros.
        val progress = LoyaltyTiersMapper().toProgress(unwrap(api.getTiers(LoyaltyUserStatusRequest("306900000301", "u", null))))
        assertEquals("Silver", progress.currentTier?.name)
        assertEquals("Gold", progress.nextTier?.name)
        assertEquals(7.5f, progress.user!!.euros)

        // A non-member still gets the full list of three tiers, but no current tier.
        val guest = LoyaltyTiersMapper().toProgress(unwrap(api.getTiers(LoyaltyUserStatusRequest("306900000302", "u", null))))
        assertNull(guest.currentTier)
        assertEquals(3, guest.tiers!!.size)
    }

    @Test
    fun drawsListAndAFreeParticipationCountsOnce() = runBlocking {
        member("306900000307", true)
        val rewards = RewardsMapper().mapRewards(unwrap(api.getRewards(GeneraUserStatusRequest("306900000307", "u", null))).rewards)
        // Only draws mapped with the ACTIVE status are listed here. Each draw's prizes are
        // resolved against the rewards map fetched just above.
        val active = drawMapper.toDrawSummaries(unwrap(api.getDraws(RemoteLoyaltyDrawsRequestItem(null))).draws!!, rewards, DrawStatus.ACTIVE)
        assertEquals(listOf("D-MONTH", "D-GOLD"), active.map { it.id })
        assertEquals(DrawType.MONTHLY, active[0].drawType)
        // Prizes are the rewards the draw names; one the rewards don't hold is left out. A reward without an id takes its key.
        assertEquals(listOf("Weekend trip" to 1, "5 euro voucher" to 10), active[0].rewards.map { it.reward.title?.en to it.users })
        assertEquals("2", active[0].rewards[1].reward.id)
        // Passing 1 instead of null asks for the archived draws, which hold only D-OLD.
        val archived = unwrap(api.getDraws(RemoteLoyaltyDrawsRequestItem(1))).draws!!
        assertEquals(listOf("D-OLD"), archived.map { it.id })

        val details = LoyaltyDrawDetailsMapper(drawMapper)
        val before = details.toDrawDetails(unwrap(api.getDrawDetails(RemoteDrawDetailsRequestItem("D-GOLD"))), emptyMap())
        assertEquals(1, before.remainingEntries)
        // The draw date falls exactly one day after entries close: a drawEnd of T gives a drawDate
        // of T + 86,400,000 ms.
        assertEquals(before.drawEnd!! + 86_400_000L, before.drawDate)

        // Participating answers with fresh details, so the same mapper shows the free entry used:
        // remainingEntries goes from 1 to 0 and countC goes from 0 to 1.
        val after = details.toDrawDetails(unwrap(api.participateInDraw(RemoteDrawParticipateRequestItem("D-GOLD", 1))), emptyMap())
        assertEquals(0, after.remainingEntries)
        assertEquals(1, after.countC)
        // The second free participation is refused with 409 because the entry above already used
        // the only one left.
        assertEquals("409", StandIn.failure { unwrap(api.participateInDraw(RemoteDrawParticipateRequestItem("D-GOLD", 1))) })
    }

    @Test
    fun missionsListUnlockAndKeepTheirUnlockedState() = runBlocking {
        member("306900000303", true)
        val mapper = LoyaltyMissionsMapper(MissionDrawsEvaluator(), ProgressStreakCalculator())
        // Passing unlock asks the backend to unlock that mission in the same status request.
        // Without it, the missions are only listed.
        suspend fun missions(unlock: String? = null) = unwrap(api.getMissions(MissionsStatusRequest("306900000303", "u", null, unlock = unlock)))
        // today holds the trigger ids active today, and cached holds missions mapped earlier. Both
        // change which missions the mapper returns and their unlocked state.
        fun map(response: RemoteMissionsResponse, today: List<String> = emptyList(), cached: List<Mission> = emptyList()) =
            mapper.mapMissions(response, emptyMap(), emptyMap(), today, cached)

        val locked = missions()
        val before = map(locked)
        assertEquals(listOf("M1", "M2", "M3"), before.map { it.id })
        assertFalse(before[0].isUnlocked)
        // An offer trigger active today hides the info triggers.
        assertEquals(listOf("M1", "M3"), map(locked, today = listOf("M3")).map { it.id })

        // An unknown id does not throw: it comes back as a normal response whose code is
        // NOT_FOUND.
        assertEquals(MissionResultCode.NOT_FOUND, missions("M9").code)
        val unlocked = missions("M1")
        assertEquals(MissionResultCode.SUCCESS, unlocked.code)
        val after = map(unlocked)
        assertTrue(after[0].isUnlocked)
        // A locked answer keeps the unlocked state the app already holds.
        assertTrue(map(locked, cached = after)[0].isUnlocked)
    }

    @Test
    fun theDailyRewardIsDrawnAndClaimedOnceADay() = runBlocking {
        member("306900000304", true)
        member("306900000305", false)
        val mapper = LoyaltyDailyRewardMapper(LoyaltyPrizeMapper(), LoyaltyPrizeTypeMapper())
        // Drawing the daily reward and mapping it. A refused draw surfaces as a
        // LoyaltyErrorCodeException, which errorCode below turns into its code.
        suspend fun setup(msisdn: String) = mapper.mapDailyReward(unwrap(api.drawDailyReward(GeneraUserStatusRequest(msisdn, "u", null))), emptyMap())
        suspend fun claim() = unwrap(api.claimDailyReward(GeneraUserStatusRequest("306900000304", "u", null))).code

        val reward = setup("306900000304")
        assertEquals(0.5f, reward.amount)
        assertEquals(LoyaltyPrizeCategory.DAILY_REWARDS, reward.prize!!.category)
        // The colour comes from the config entry whose type matches the drawn prize's type.
        assertEquals("#FFB300", reward.config!!.first { it.type == reward.prize!!.type }.startColor)
        // A non-member is refused with 403.
        assertEquals("403", errorCode { setup("306900000305") })

        // Order matters: the first claim answers 200. After that, both a second claim and a new
        // draw on the same day answer 409.
        assertEquals("200", claim())
        assertEquals("409", claim())
        assertEquals("409", errorCode { setup("306900000304") })
    }

    @Test
    fun anActiveVoucherIsRedeemedOnce() = runBlocking {
        val player = member("306900000306", true)
        val mapper = LoyaltyPrizeListMapper(LoyaltyPrizeMapper())
        suspend fun prizes() = mapper.mapPrizes(unwrap(api.getPrizeHistory(GeneraUserStatusRequest(player.msisdn, "u", null))), emptyMap(), emptyMap())
        fun redeem(id: String) = StandIn.failure { api.redeemVoucher(LoyaltyVoucherRequest(player.msisdn, "u", player.playerId, id, null)) }

        // Destructuring needs at least two prizes in the history, with the active voucher first
        // and the expired one second.
        val (voucher, expired) = prizes()
        assertEquals(LoyaltyPrizeStatus.ACTIVE_STATUS, voucher.status)
        assertEquals(LoyaltyPrizeStatus.EXPIRED_STATUS, expired.status)
        // An expired voucher is refused with 409. A successful redemption yields null from
        // StandIn.failure.
        assertEquals("409", redeem(expired.id))
        assertNull(redeem(voucher.id))
        // The redeemed voucher stays first in the history, now with a redeem date later than its
        // win date.
        val after = prizes().first()
        assertEquals(LoyaltyPrizeStatus.REDEEMED_STATUS, after.status)
        assertTrue(after.redeemDate!! > voucher.wonDate!!)
        assertEquals("409", redeem(voucher.id))
    }

    /**
     * Returns null when the block completes and the error code when it throws
     * LoyaltyErrorCodeException. Any other exception reaches the test.
     */
    private suspend fun errorCode(block: suspend () -> Unit): String? =
        try { block(); null } catch (e: LoyaltyErrorCodeException) { e.code }
}
