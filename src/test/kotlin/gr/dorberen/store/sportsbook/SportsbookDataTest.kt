package gr.dorberen.store.sportsbook

import gr.dorberen.network_open_id.network.model.authentication.AuthenticationApiRequest
import gr.dorberen.network_service.model.betslip.BetSlipApiRequest
import gr.dorberen.network_service.model.betslip.MyBetsApiRequest
import gr.dorberen.network_service.model.betslip.reusable.Bet
import gr.dorberen.store.data.StandIn
import gr.dorberen.store.stub.SportsEndpoints
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.ApiResult
import unnamed.ApiService
import unnamed.BetServiceDataSourceImpl
import unnamed.BetServiceRepoImpl
import unnamed.ApiServiceFactory2
import unnamed.CmsApiService
import unnamed.CmsServiceConfigProvider
import unnamed.CmsServiceDataSourceImpl
import unnamed.CmsServiceRepoImpl
import unnamed.ContentApiNamedDataSourceImpl
import unnamed.ContentApiNamedRepoImpl
import unnamed.ContentApiService
import unnamed.CoroutineDispatchers
import unnamed.OpenIdRepositoryImpl
import unnamed.OpenIdService
import unnamed.backendUrl

/**
 * The sportsbook's repositories on the sportsbook's own Retrofit client (ApiServiceFactory2), against
 * the stand-in's CMS and OpenID server.
 */
@RunWith(RobolectricTestRunner::class)
class SportsbookDataTest {
    private val backend = StandIn.backend

    private fun <T : Any> api(type: Class<T>, baseUrl: String, interceptors: List<Interceptor> = emptyList()): T =
        ApiServiceFactory2().create(type, baseUrl, 20, 20, 20, StandIn.moshi, interceptors)

    /** SBK4: the sports list comes from the CMS; a CMS that is down gives a failure with its HTTP code. */
    @Test
    fun sportsFromTheCms() = runBlocking {
        val cms = CmsServiceRepoImpl(
            CmsServiceDataSourceImpl(api(CmsApiService::class.java, CmsServiceConfigProvider.createCmsServiceConfiguration().cmsUrl)),
            CoroutineDispatchers(),
        )
        // Casting to Success throws if the call failed, so the test stops at this line rather than
        // at the assert.
        val sports = cms.getSports() as ApiResult.Success
        assertEquals(listOf("Football", "Basketball", "Tennis"), sports.value.map { it.sport })

        // Once this path is in down, the next getSports fails with a 503.
        backend.down += "api.sportsbook.example/cms-os/v1/assets/sports.json"
        try {
            assertEquals(503, (cms.getSports() as ApiResult.Failure).error?.code)
        } finally {
            backend.down.clear()
        }
    }

    /** LG4: the login page's code is exchanged once for the player's tokens; the same code again is refused. */
    @Test
    fun openIdCodeExchange() = runBlocking {
        val openId = OpenIdRepositoryImpl(api(OpenIdService::class.java, backendUrl("https://iam.shop.example/")))
        SportsEndpoints.codes["code-1"] = "306900000501"
        val request = AuthenticationApiRequest("YOUR_CLIENT_ID", "https://localhost:8080/", "code-1", "authorization_code", "YOUR_CLIENT_SECRET")

        val tokens = (openId.authenticate(request) as ApiResult.Success).value
        assertTrue(!tokens.accessToken.isNullOrEmpty() && !tokens.refreshToken.isNullOrEmpty())
        // The same request again fails, because the code was already used once.
        assertTrue(openId.authenticate(request) is ApiResult.Failure)
    }

    /** SBK15: a slip the player places is among the player's open bets; without the player's token the bet service refuses. */
    @Test
    fun openBetsFromTheBetService() = runBlocking {
        val openId = OpenIdRepositoryImpl(api(OpenIdService::class.java, backendUrl("https://iam.shop.example/")))
        SportsEndpoints.codes["code-2"] = "306900000502"
        val request = AuthenticationApiRequest("YOUR_CLIENT_ID", "https://localhost:8080/", "code-2", "authorization_code", "YOUR_CLIENT_SECRET")
        val token = (openId.authenticate(request) as ApiResult.Success).value.accessToken
        // The header carries the token captured from the exchange above, so requests through this
        // interceptor are the player's.
        val bearer = Interceptor { it.proceed(it.request().newBuilder().header("Authorization", "Bearer $token").build()) }
        // Builds a new repository on each call; an empty list sends no Authorization header, which
        // gives the 401 below.
        fun bets(interceptors: List<Interceptor>) = BetServiceRepoImpl(
            BetServiceDataSourceImpl(api(ApiService::class.java, backendUrl("https://api.sportsbook.example/"), interceptors)),
            CoroutineDispatchers(),
        )

        val placed = (bets(listOf(bearer)).placeBet(BetSlipApiRequest(emptyList(), listOf(Bet(betTypeRef = "SGL", stake = "2.00")))) as ApiResult.Success).value.data!!
        val open = (bets(listOf(bearer)).getMyBetsWithCashouts(MyBetsApiRequest(), true) as ApiResult.Success).value.data!!
        // Exactly one open bet is expected: the one just placed, with the 2.00 stake it was placed
        // with.
        assertEquals(listOf(placed.id to "2.00"), open.map { it.id to it.stake })
        assertEquals(401, (bets(emptyList()).getMyBetsWithCashouts(MyBetsApiRequest(), true) as ApiResult.Failure).error?.code)
    }

    /** SBK5: a sport's page of events comes from the content service by the sport's drill-down tag; a service that is down gives its HTTP code. */
    @Test
    fun sportEventsFromTheContentService() = runBlocking {
        val content = ContentApiNamedRepoImpl(
            ContentApiNamedDataSourceImpl(api(ContentApiService::class.java, backendUrl("https://api.sportsbook.example/"))),
            CoroutineDispatchers(),
        )
        // Asks for the events tagged "2"; only 2-1 and 2-2 are expected, in that order.
        val page = (content.getEventsPage(listOf("2"), 10, listOf("startTime"), null, null, null) as ApiResult.Success).value
        assertEquals(listOf("2-1", "2-2"), page.data?.events?.map { it.id })

        backend.down += "api.sportsbook.example/v1/events/by-tags"
        try {
            // The sort list is null here, yet the call still fails with 503 because the whole
            // by-tags path is down.
            assertEquals(503, (content.getEventsPage(listOf("2"), 10, null, null, null, null) as ApiResult.Failure).error?.code)
        } finally {
            backend.down.clear()
        }
    }
}
