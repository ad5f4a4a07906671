/*
 * Builds SplashDataSourceImpl and LobbyDataSourceImpl by hand over LoyaltyApi from
 * StandIn.retrofit and checks what they read from StandIn.backend, and the errorIds when a path is
 * down or the number is unknown. Both tests share the "start" SharedPreferences file and one
 * LoyaltyApi, so values one test saves there can be seen by the other.
 */
package gr.dorberen.store.data

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import gr.dorberen.store.stub.Backend
import unnamed.AesGcmCipher
import unnamed.GetSavedMsisdnUseCase
import unnamed.GetSavedPlayerIdUseCase
import unnamed.IntegrityChecker
import unnamed.LobbyDataSourceImpl
import unnamed.MsisdnVerifyMapper
import unnamed.OnboardingApi
import unnamed.OnboardingDataSourceImpl
import unnamed.OnboardingRepositoryImpl
import unnamed.LoyaltyApi
import unnamed.PersistentCookieStore
import unnamed.PlayerInfoBroadcast
import unnamed.SessionService
import unnamed.SessionCookieJar
import unnamed.SplashDataSourceImpl

/** The repositories of the splash and lobby jobs, through Retrofit, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class StartDataTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("start", 0)
    private val loyaltyApi = StandIn.retrofit().create(LoyaltyApi::class.java)

    @Test
    fun splashFetchesTheAppSettings() = runBlocking {
        val cookies = PersistentCookieStore(StandIn.moshi, prefs)
        // The cookie store is given both directly and inside SessionCookieJar, both over the same
        // prefs, so they see the same cookies.
        val splash = SplashDataSourceImpl(cookies, SessionCookieJar(cookies, prefs), IntegrityChecker(app), AesGcmCipher(), prefs, loyaltyApi, null)
        val settings = splash.fetchAppSettings()
        // The !! and single() require exactly one banner with an image; its English path is
        // compared.
        assertEquals("/splash/welcome.png", settings.banners!!.single().img!!.en)
        assertEquals(0, settings.settings!!.disableClones)

        // A path in backend.down fails with SERVICE_UNAVAILABLE; clearing it afterwards matters
        // because the backend is shared by every test using StandIn.
        StandIn.backend.down += "retailapi.example/splash"
        assertEquals("SERVICE_UNAVAILABLE", StandIn.failure { splash.fetchAppSettings() })
        StandIn.backend.down.clear()
    }

    @Test
    fun lobbyFetchesThePlayersSetUp() = runBlocking {
        val retrofit = StandIn.retrofit()
        val account = OnboardingRepositoryImpl(
            OnboardingDataSourceImpl(retrofit.create(OnboardingApi::class.java), retrofit.create(SessionService::class.java), prefs),
            MsisdnVerifyMapper(), PlayerInfoBroadcast(),
        )
        // The saved-player-id and saved-msisdn use cases both read through the same account
        // repository and prefs.
        val lobby = LobbyDataSourceImpl(loyaltyApi, GetSavedPlayerIdUseCase(account), GetSavedMsisdnUseCase(account), prefs, app)
        // The account is put in before fetchLobby, with the uuid u1 that the call passes.
        StandIn.backend.accounts["306900000200"] = Backend.Account("306900000200", "Pass1!", "u1", null)

        val setup = lobby.fetchLobby("306900000200", "u1", "P000200")
        assertEquals("KINO", setup.gameOrder!!.first().name)
        // 306900000999 is never added to the accounts, so the lobby call is refused with
        // BYOD_NOT_FOUND.
        assertEquals("BYOD_NOT_FOUND", StandIn.failure { lobby.fetchLobby("306900000999", "u1", "P1") })
    }
}
