package gr.dorberen.store.login

import gr.dorberen.login.presentation.WalletLoginViewModel
import gr.dorberen.store.StoreApplication
import gr.dorberen.store.StoreComponent
import gr.dorberen.store.data.StandIn
import gr.dorberen.store.stub.Backend
import java.util.concurrent.ConcurrentSkipListMap
import kotlinx.coroutines.runBlocking
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import unnamed.AccountApi
import unnamed.AccountRepository2
import unnamed.ApiResult
import unnamed.ApiServiceFactory2
import unnamed.CookieStore2
import unnamed.backendUrl

/**
 * The sportsbook wallet's logout, built by the app's component against the stand-in's PAM. Given
 * to it: the PAM's AccountApi on the sportsbook's Retrofit client (ApiServiceFactory2) with a
 * session (its provider, NetworkModule2, is not in the build yet) and the wallet's cookies.
 */
@RunWith(RobolectricTestRunner::class)
class WalletLoginTest {
    private val backend = StandIn.backend
    private val component = (RuntimeEnvironment.getApplication() as StoreApplication).generatedComponent() as StoreComponent

    private fun accountApi(session: String): AccountApi = ApiServiceFactory2().create(
        AccountApi::class.java, backendUrl("https://retailapi.example/"), 20, 20, 20, StandIn.moshi,
        listOf(Interceptor { it.proceed(it.request().newBuilder().header("Cookie", "SESSION=$session").build()) }),
    )

    private fun signIn(msisdn: String, session: String) {
        backend.accounts[msisdn] = Backend.Account(msisdn, "pw", "", null)
        backend.sessions[session] = msisdn
    }

    /** LG4: logging out of the wallet clears its cookies. */
    @Test
    fun logoutClearsTheWalletCookies() {
        signIn("306900000701", "walletlogin-1")
        val url = "https://retailapi.example/".toHttpUrl()
        val cookies = CookieStore2(ConcurrentSkipListMap()).apply { updateCookies(listOf(Cookie.parse(url, "EMSession=s1")!!)) }
        val viewModel = component.get(WalletLoginViewModel::class.java, listOf(accountApi("walletlogin-1"), cookies))

        viewModel.logout()
        repeat(100) { if (cookies.getSessionId().isNotEmpty()) { Thread.sleep(20); ShadowLooper.idleMainLooper() } }
        assertEquals("", cookies.getSessionId())
    }

    /** The PAM answers the logout of a session; without one it refuses (401), which is a failure. */
    @Test
    fun logoutAnswersOfThePam() = runBlocking {
        signIn("306900000702", "walletlogin-2")
        val account = { session: String -> component.get(AccountRepository2::class.java, listOf(accountApi(session))) }

        assertTrue(account("walletlogin-2").logout() is ApiResult.Success)
        assertTrue(account("no-session").logout() is ApiResult.Failure)
    }
}
