package gr.dorberen.store.sportsbook

import gr.dorberen.network_open_id.network.model.authentication.AuthenticationApiRequest
import gr.dorberen.store.data.StandIn
import gr.dorberen.store.stub.SportsEndpoints
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.ApiResult
import unnamed.ApiServiceFactory2
import unnamed.CmsApiService
import unnamed.CmsServiceConfigProvider
import unnamed.CmsServiceDataSourceImpl
import unnamed.CmsServiceRepoImpl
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

    private fun <T : Any> api(type: Class<T>, baseUrl: String): T =
        ApiServiceFactory2().create(type, baseUrl, 20, 20, 20, StandIn.moshi, emptyList())

    /** SBK4: the sports list comes from the CMS; a CMS that is down gives a failure with its HTTP code. */
    @Test
    fun sportsFromTheCms() = runBlocking {
        val cms = CmsServiceRepoImpl(
            CmsServiceDataSourceImpl(api(CmsApiService::class.java, CmsServiceConfigProvider.createCmsServiceConfiguration().cmsUrl)),
            CoroutineDispatchers(),
        )
        val sports = cms.getSports() as ApiResult.Success
        assertEquals(listOf("Football", "Basketball", "Tennis"), sports.value.map { it.sport })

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
        assertTrue(openId.authenticate(request) is ApiResult.Failure)
    }
}
