/*
 * Tests the lobby set-up, the tipster set-up and the cookie jar through objects built by the app's
 * generated component. Those objects are wired to a Retrofit client for StandIn that keeps its
 * cookies in a "lobby" SharedPreferences file. Every get call passes the local list alongside the
 * requested type, so the use cases, stores and repositories share one client, one preferences file
 * and one SessionService. Results are read back from stores such as LobbySetupStore and
 * TipsterSetupStore after each call.
 */
package gr.dorberen.store.lobby

import gr.dorberen.store.StoreApplication
import gr.dorberen.store.StoreComponent
import gr.dorberen.store.data.StandIn
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.stub.LobbyEndpoints
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.converter.moshi.MoshiConverterFactory
import gr.dorberen.store.domain.tipster.entity.setup.TipsterUserNotFoundException
import unnamed.AccountRepository
import unnamed.FetchTipsterSetupUseCase
import unnamed.GetLobbySetupUseCase
import unnamed.LobbyGamesUiMapper
import unnamed.LobbySetupStore
import unnamed.LobbyType
import unnamed.LoyaltySetupBroadcast
import unnamed.PersistentCookieStore
import unnamed.SessionService
import unnamed.TipsterSetupStore
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl

/** LB1: the lobby's set-up through the app's component (LobbyRepositoryImpl over Retrofit) against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class LobbySetupTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("lobby", 0)
    /**
     * The client's cookie jar persists cookies into prefs, so a session cookie set by a response
     * is sent on later calls made through this Retrofit.
     */
    private val retrofit = StandIn.retrofit(client = OkHttpClient.Builder().cookieJar(PersistentCookieStore(StandIn.moshi, prefs)))
    /**
     * The call factory is cast back to OkHttpClient so the very client carrying the cookie jar is
     * the one handed on with each get.
     */
    private val local = listOf(MoshiConverterFactory.create(StandIn.moshi), retrofit.callFactory() as OkHttpClient, prefs, retrofit.create(SessionService::class.java))
    private val component = (app as StoreApplication).generatedComponent() as StoreComponent
    /**
     * Because T is reified, callers can write get<GetLobbySetupUseCase>() and the class object
     * still reaches the component.
     */
    private inline fun <reified T : Any> get(): T = component.get(T::class.java, local)

    /** The tiles follow the set-up's game order, its daily-reward flag reaches loyalty; an unknown player changes nothing. */
    @Test
    fun lobbyShowsTheGamesInTheSetUpsOrder() = runBlocking {
        // The account goes into the backend's map under its msisdn, the same key the lobby setups
        // map uses.
        val account = Backend.Account("306900000501", "Pass1!", "u501", null).also { StandIn.backend.accounts[it.msisdn] = it }
        // The default set-up is overridden with a three-game order and dailyreward_eligible set to
        // 1, which the test expects to surface as dailyRewardsEnabled emitting true.
        LobbyEndpoints.setups[account.msisdn] = LobbyEndpoints.defaultSetup(account) +
            mapOf("game_order" to listOf("EUROJACKPOT", "KINO", "POWERSPIN"), "dailyreward_eligible" to 1)
        val lobbySetup = get<GetLobbySetupUseCase>()
        val store = get<LobbySetupStore>()
        // This is a lambda rather than a value, so each call re-reads store.setup after the latest
        // lobbySetup call and maps it to tile types.
        val tiles = { get<LobbyGamesUiMapper>().map(store.setup.value).map { it.type } }

        lobbySetup(account.msisdn, account.uuid, account.playerId)
        assertEquals(listOf(LobbyType.EUROJACKPOT, LobbyType.KINO, LobbyType.POWERSPIN), tiles())
        assertEquals(true, get<LoyaltySetupBroadcast>().dailyRewardsEnabled().first())

        // This number has no account or set-up; the tiles keep the previous order, so the store
        // still holds the earlier set-up.
        lobbySetup("306900000599", "u599", "P000599")
        assertEquals(listOf(LobbyType.EUROJACKPOT, LobbyType.KINO, LobbyType.POWERSPIN), tiles())
    }

    /** The tipster tile: the logged-in player's tipster set-up reaches the tipster store; a player who is none gets TipsterUserNotFoundException. */
    @Test
    fun tipsterSetUpReachesTheTipsterStore() = runBlocking {
        val account = Backend.Account("306900000502", "Pass1!", "", null).also { StandIn.backend.accounts[it.msisdn] = it }
        // Logs the account in through the component's AccountRepository over the same client,
        // whose jar keeps any session cookie the login sets for the fetches below.
        get<AccountRepository>().login(account.msisdn, account.password, false)
        val fetch = get<FetchTipsterSetupUseCase>()

        // With no tipsters entry for this number the fetch throws, and runCatching captures the
        // exception so its type can be checked.
        assertTrue(runCatching { fetch() }.exceptionOrNull() is TipsterUserNotFoundException)
        // Registering the nickname Ace for the number lets the second fetch succeed and fill
        // TipsterSetupStore.
        LobbyEndpoints.tipsters[account.msisdn] = "Ace"
        fetch()
        assertEquals("Ace", get<TipsterSetupStore>().setupState.value?.nickname)
    }

    /** The app's cookie jar sends a host's session cookie to that host only. */
    @Test
    fun theCookieJarSendsAHostsCookiesToItOnly() {
        // A fresh jar over the same prefs file the client above uses.
        val jar = PersistentCookieStore(StandIn.moshi, prefs)
        val pam = "https://pam.example/".toHttpUrl()
        // The cookie has no Domain attribute, so OkHttp parses it as host-only for pam.example.
        jar.saveFromResponse(pam, listOf(Cookie.parse(pam, "SESSION=lobby-1; Path=/")!!))
        assertEquals(listOf("SESSION"), jar.loadForRequest("https://pam.example/lobby".toHttpUrl()).map { it.name })
        // A different host gets an empty list.
        assertTrue(jar.loadForRequest("https://other.example/lobby".toHttpUrl()).isEmpty())
    }
}
