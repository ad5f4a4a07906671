package gr.dorberen.store.data

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.AesGcmCipher
import unnamed.IntegrityChecker
import unnamed.LoyaltyApi
import unnamed.PersistentCookieStore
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
        val splash = SplashDataSourceImpl(cookies, SessionCookieJar(cookies, prefs), IntegrityChecker(app), AesGcmCipher(), prefs, loyaltyApi, null)
        val settings = splash.fetchAppSettings()
        assertEquals("/splash/welcome.png", settings.banners!!.single().img!!.en)
        assertEquals(0, settings.settings!!.disableClones)

        StandIn.backend.down += "retailapi.example/splash"
        assertEquals("SERVICE_UNAVAILABLE", StandIn.failure { splash.fetchAppSettings() })
        StandIn.backend.down.clear()
    }
}
