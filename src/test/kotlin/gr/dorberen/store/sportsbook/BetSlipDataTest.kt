/*
 * Checks the bet slip's use case against the sportsbook endpoints without any screen, for a
 * signed-in player. betSlipService runs the OpenID code exchange for a phone number and builds a
 * BetSlipUseCaseImpl by hand: the bet service's client adds that player's bearer token to each
 * request, while the mapper comes from the app's graph. It also returns the bet repository, so
 * each test can build, place and then read the player's open bets through the same authenticated
 * client.
 */
package gr.dorberen.store.sportsbook

import gr.dorberen.network_open_id.network.model.authentication.AuthenticationApiRequest
import gr.dorberen.network_service.model.betslip.MyBetsApiRequest
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome
import gr.dorberen.sportsbook.domain.model.reusable.Price
import gr.dorberen.store.StoreApplication
import gr.dorberen.store.StoreComponent
import gr.dorberen.store.data.StandIn
import gr.dorberen.store.stub.SportsEndpoints
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.ApiResult
import unnamed.ApiResult2
import unnamed.ApiService
import unnamed.ApiServiceFactory2
import unnamed.BetErrorType
import unnamed.BetServiceDataSourceImpl
import unnamed.BetServiceRepoImpl
import unnamed.BetSlipMapper2
import unnamed.BetSlipService
import unnamed.BetSlipTaxationMapper
import unnamed.BetSlipUseCaseImpl
import unnamed.CoroutineDispatchers
import unnamed.OpenIdRepositoryImpl
import unnamed.OpenIdService
import unnamed.PotentialPayoutsApi
import unnamed.PotentialPayoutsDataSourceImpl
import unnamed.PotentialPayoutsRepoImpl
import unnamed.backendUrl

/**
 * The bet slip's service (BetSlipService, as the app's graph builds it) against the stand-in's bet
 * service, for a player signed in through the OpenID code exchange.
 */
@RunWith(RobolectricTestRunner::class)
class BetSlipDataTest {
    private val backend = StandIn.backend
    /**
     * A getter, so every access reads the generated component of the application Robolectric set
     * up for the current test.
     */
    private val component get() = (RuntimeEnvironment.getApplication() as StoreApplication).generatedComponent() as StoreComponent

    /**
     * Each call builds a new client for type on baseUrl with StandIn.moshi and the given
     * interceptors; building clients here, rather than taking them from the graph, is what lets
     * the bet service's client carry the bearer interceptor.
     */
    private fun <T : Any> api(type: Class<T>, baseUrl: String, interceptors: List<Interceptor> = emptyList()): T =
        ApiServiceFactory2().create(type, baseUrl, 20, 20, 20, StandIn.moshi, interceptors)

    /** The app's graph's bet slip service, its bet service calls carrying the access token of [msisdn]. */
    private fun betSlipService(msisdn: String): Pair<BetSlipService, BetServiceRepoImpl> {
        // Confirms the graph binds BetSlipService to BetSlipUseCaseImpl, so the instance built
        // below is the same kind the app uses.
        assertTrue(component.get(BetSlipService::class.java) is BetSlipUseCaseImpl)
        val code = "code-$msisdn"
        // Registers the code for this number, so the exchange below signs in exactly this player;
        // each number gives its own code.
        SportsEndpoints.codes[code] = msisdn
        val openId = OpenIdRepositoryImpl(api(OpenIdService::class.java, backendUrl("https://iam.shop.example/")))
        val request = AuthenticationApiRequest("YOUR_CLIENT_ID", "https://localhost:8080/", code, "authorization_code", "YOUR_CLIENT_SECRET")
        // The cast throws if authentication fails, failing the test before any bet call is made.
        val token = (runBlocking { openId.authenticate(request) } as ApiResult.Success).value.accessToken
        // Adds the Authorization header to every request of the client it is attached to; only the
        // bet service's client gets it.
        val bearer = Interceptor { it.proceed(it.request().newBuilder().header("Authorization", "Bearer $token").build()) }
        val bets = BetServiceRepoImpl(
            BetServiceDataSourceImpl(api(ApiService::class.java, backendUrl("https://api.sportsbook.example/"), listOf(bearer))),
            CoroutineDispatchers(),
        )
        // The payouts client is built without the bearer interceptor.
        val payouts = PotentialPayoutsRepoImpl(PotentialPayoutsDataSourceImpl(api(PotentialPayoutsApi::class.java, backendUrl("https://api.sportsbook.example/"))), CoroutineDispatchers())
        // The repository is returned alongside the use case, so the open bets are read with the
        // same token the bet was placed with.
        return BetSlipUseCaseImpl(bets, component.get(BetSlipMapper2::class.java), payouts, BetSlipTaxationMapper(), StandIn.moshi) to bets
    }

    /**
     * substringBeforeLast returns the whole id when "-winner" is absent, so for "10012" the event
     * id is "10012"; only the price's decimal varies.
     */
    private fun outcome(id: String, decimal: String) =
        EventOutcome(id = id, eventId = id.substringBeforeLast("-winner"), prices = listOf(Price(decimal, 1, 1, 1, "", "", "", false, "LP")))

    /** SBK14: an outcome added to the slip is priced by the bet service; its single staked places the bet, then among the player's open bets. */
    @Test
    fun anOutcomeAddedStakedAndPlaced() = runBlocking {
        val (slip, bets) = betSlipService("306900014001")

        val built = (slip.createBetSlip(mapOf(1 to listOf(outcome("10012", "4.00")))) as ApiResult2.Success).data
        val single = built.singleBets.single()
        assertEquals(listOf("10012"), built.outcomes.map { it.id })
        assertEquals("4.00", single.decimal)

        // The stake is keyed by the single's documentId from the built slip, so placing depends on
        // the createBetSlip call above.
        val placed = (slip.placeBetSlip(mapOf(single.documentId to "2.50"), emptyMap(), emptyList(), "ACCEPT_ANY") as ApiResult2.Success).data
        assertEquals("PLACED" to "2.50", placed.status to placed.stake)
        assertTrue(placed.barcode.isNotEmpty())
        // data!! throws if the service returns no list; the list must hold only the bet just
        // placed, at its 2.50 stake.
        val open = (bets.getMyBetsWithCashouts(MyBetsApiRequest(), true) as ApiResult.Success).value.data!!
        assertEquals(listOf(placed.betId to "2.50"), open.map { it.id to it.stake })
    }

    /** SBK14: two outcomes make a double at the product of their prices; an outcome not on offer fails the slip with that outcome's error. */
    @Test
    fun aDoubleAndAnOutcomeNotOnOffer() = runBlocking {
        val (slip, _) = betSlipService("306900014002")

        // Keys 1 and 2 each hold one outcome, which gives two singles and one double.
        val double = (slip.createBetSlip(mapOf(1 to listOf(outcome("10011", "2.50")), 2 to listOf(outcome("20013", "5.50")))) as ApiResult2.Success).data
        assertEquals(2, double.singleBets.size)
        // The double's price is the product of the two singles: 2.50 × 5.50 = 13.75.
        assertEquals("DBL" to "13.75", double.multipleBets.single().let { it.betTypeRef to it.decimal })

        val failed = slip.createBetSlip(mapOf(1 to listOf(outcome("90011", "2.00")))) as ApiResult2.Error
        // single() requires exactly one error on the failed slip; any null along the chain makes
        // both compared values null.
        val error = failed.error?.betSlipResponseModel?.betSlip?.errors?.single()
        assertEquals(BetErrorType.Code.BET_PRICE_NOT_AVAILABLE.code to "90011", error?.errorId to error?.outcomeRef)
    }
}
