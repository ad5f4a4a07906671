package gr.dorberen.store.loyalty

import gr.dorberen.store.data.StandIn
import gr.dorberen.store.data.loyalty.draw.details.model.RemoteDrawDetailsRequestItem
import gr.dorberen.store.data.loyalty.draw.details.model.RemoteDrawParticipateRequestItem
import gr.dorberen.store.data.loyalty.draw.model.RemoteLoyaltyDrawsRequestItem
import gr.dorberen.store.data.loyalty.user.model.LoyaltyUserStatusRequest
import gr.dorberen.store.domain.loyalty.draw.entity.DrawStatus
import gr.dorberen.store.domain.loyalty.draw.entity.DrawType
import gr.dorberen.store.framework.loyalty.typeadapter.LoyaltyDrawTypeAdapter
import gr.dorberen.store.framework.loyalty.typeadapter.LoyaltyPrizeCategoryAdapter
import gr.dorberen.store.stub.Backend
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.converter.moshi.MoshiConverterFactory
import unnamed.LoyaltyDrawDetailsMapper
import unnamed.LoyaltyDrawMapper
import unnamed.LoyaltyTiersMapper
import unnamed.NetworkModule
import unnamed.ResponseUnwrapper.unwrap

/** The loyalty client NetworkModule builds, against the stand-in, read by the repository's mappers. */
@RunWith(RobolectricTestRunner::class)
class LoyaltyApiTest {
    private val backend = StandIn.backend
    private val moshi = StandIn.moshi.newBuilder().add(LoyaltyDrawTypeAdapter()).add(LoyaltyPrizeCategoryAdapter()).build()
    private val api = NetworkModule.provideLoyaltyApi(MoshiConverterFactory.create(moshi), OkHttpClient())
    private val drawMapper = LoyaltyDrawMapper()

    private fun member(msisdn: String, loyalty: Boolean) =
        Backend.Account(msisdn, "pw", "u-$msisdn", null).also { it.loyalty = loyalty; backend.accounts[msisdn] = it }

    @Test
    fun tiersPlaceTheMemberAndSumTheirEuros() = runBlocking {
        member("306900000301", true)
        member("306900000302", false)
        val progress = LoyaltyTiersMapper().toProgress(unwrap(api.getTiers(LoyaltyUserStatusRequest("306900000301", "u", null))))
        assertEquals("Silver", progress.currentTier?.name)
        assertEquals("Gold", progress.nextTier?.name)
        assertEquals(7.5f, progress.user!!.euros)

        val guest = LoyaltyTiersMapper().toProgress(unwrap(api.getTiers(LoyaltyUserStatusRequest("306900000302", "u", null))))
        assertNull(guest.currentTier)
        assertEquals(3, guest.tiers!!.size)
    }

    @Test
    fun drawsListAndAFreeParticipationCountsOnce() = runBlocking {
        val active = drawMapper.toDrawSummaries(unwrap(api.getDraws(RemoteLoyaltyDrawsRequestItem(null))).draws!!, emptyMap(), DrawStatus.ACTIVE)
        assertEquals(listOf("D-MONTH", "D-GOLD"), active.map { it.id })
        assertEquals(DrawType.MONTHLY, active[0].drawType)
        val archived = unwrap(api.getDraws(RemoteLoyaltyDrawsRequestItem(1))).draws!!
        assertEquals(listOf("D-OLD"), archived.map { it.id })

        val details = LoyaltyDrawDetailsMapper(drawMapper)
        val before = details.toDrawDetails(unwrap(api.getDrawDetails(RemoteDrawDetailsRequestItem("D-GOLD"))), emptyMap())
        assertEquals(1, before.remainingEntries)
        assertEquals(before.drawEnd!! + 86_400_000L, before.drawDate)

        val after = details.toDrawDetails(unwrap(api.participateInDraw(RemoteDrawParticipateRequestItem("D-GOLD", 1))), emptyMap())
        assertEquals(0, after.remainingEntries)
        assertEquals(1, after.countC)
        assertEquals("409", StandIn.failure { unwrap(api.participateInDraw(RemoteDrawParticipateRequestItem("D-GOLD", 1))) })
    }
}
