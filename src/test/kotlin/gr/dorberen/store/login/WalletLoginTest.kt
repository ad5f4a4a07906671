package gr.dorberen.store.login

import gr.dorberen.login.presentation.WalletLoginViewModel
import gr.dorberen.store.StoreApplication
import gr.dorberen.store.StoreComponent
import gr.dorberen.store.data.StandIn
import gr.dorberen.store.stub.Backend
import kotlinx.coroutines.runBlocking
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import unnamed.AccountRepository2
import unnamed.ApiResult
import unnamed.CookieStore2
import unnamed.PamWidgetRoutes

/**
 * The sportsbook wallet's logout, built by the app's component against the stand-in's PAM: the
 * PAM's AccountApi on NetworkModule2's client (host redirect, logging, the PAM's headers and the
 * wallet's cookie jar on CookieManagerFactory's CookieStore2), at the PAM's live address of
 * NetworkModule5's configuration.
 */
@RunWith(RobolectricTestRunner::class)
class WalletLoginTest {
    private val backend = StandIn.backend
    private val component = (RuntimeEnvironment.getApplication() as StoreApplication).generatedComponent() as StoreComponent
    private val pam = component.get(PamWidgetRoutes::class.java)
    private val cookies = component.get(CookieStore2::class.java)

    /** Signs the account in at the PAM, and keeps its session in the wallet's cookies. */
    private fun signIn(msisdn: String, session: String) {
        backend.accounts[msisdn] = Backend.Account(msisdn, "pw", "", null)
        backend.sessions[session] = msisdn
        val url = pam.baseUrl.toHttpUrl()
        cookies.updateCookies(listOf(Cookie.parse(url, "SESSION=$session; Path=/")!!, Cookie.parse(url, "EMSession=s1; Path=/")!!))
    }

    /** LG4: logging out of the wallet clears its cookies. */
    @Test
    fun logoutClearsTheWalletCookies() {
        signIn("306900000701", "walletlogin-1")
        val viewModel = component.get(WalletLoginViewModel::class.java)

        viewModel.logout()
        repeat(100) { if (cookies.getSessionId().isNotEmpty()) { Thread.sleep(20); ShadowLooper.idleMainLooper() } }
        assertEquals("", cookies.getSessionId())
    }

    /** A cookie the PAM sends again already expired (its deletion, as at a logout) is no longer sent with the wallet's requests. */
    @Test
    fun aCookieThePamDeletesIsNoLongerSent() {
        signIn("306900000703", "walletlogin-3")
        val url = pam.baseUrl.toHttpUrl()
        cookies.updateCookies(listOf(Cookie.parse(url, "SESSION=; Path=/; Max-Age=0")!!))
        assertTrue(cookies.getCookiesForUrl(url.encodedPath).none { it.name == "SESSION" })
    }

    /** The PAM answers the logout of the session the wallet's cookies carry; without one it refuses (401), which is a failure. */
    @Test
    fun logoutAnswersOfThePam() = runBlocking {
        signIn("306900000702", "walletlogin-2")
        val account = component.get(AccountRepository2::class.java)

        assertTrue(account.logout() is ApiResult.Success)
        cookies.clearAll()
        assertTrue(account.logout() is ApiResult.Failure)
    }
}
