package gr.dorberen.store.data

import gr.dorberen.store.StoreApplication
import gr.dorberen.store.StoreComponent
import gr.dorberen.store.stub.Backend
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.converter.moshi.MoshiConverterFactory
import gr.dorberen.store.domain.more.changecommunication.entity.CommunicationPref
import gr.dorberen.store.domain.onboarding.communication.entity.CommunicationChannel
import unnamed.AccountRepository
import unnamed.ChangeCommunicationPrefsUseCase
import unnamed.CheckUserExistenceUseCase
import unnamed.ExistenceResult
import unnamed.LobbyDataSourceImpl
import unnamed.PersistentCookieStore
import unnamed.PlayerInfoBroadcast
import unnamed.RefreshPlayerInfoResult
import unnamed.RefreshPlayerInfoUseCase
import unnamed.ResultOutcome
import unnamed.SessionService
import unnamed.WagerService

/**
 * The player's data behind login, onboarding and the lobby, built by the app's component (Retrofit
 * services from NetworkModule and ApiServiceFactory) against the stand-in: the login's session
 * cookie goes with the later calls, as the app's cookie jar keeps it.
 */
@RunWith(RobolectricTestRunner::class)
class PlayerDataTest {
    private val backend = StandIn.backend
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("player", 0)
    private val retrofit = StandIn.retrofit(client = OkHttpClient.Builder().cookieJar(PersistentCookieStore(StandIn.moshi, prefs)))
    private val broadcast = PlayerInfoBroadcast()
    /** Given to the component: client, converter and the session and wager services (their providers are not in the build yet). */
    private val local = listOf(
        MoshiConverterFactory.create(StandIn.moshi), retrofit.callFactory() as OkHttpClient, prefs, broadcast,
        retrofit.create(SessionService::class.java), retrofit.create(WagerService::class.java),
    )
    private val component = (app as StoreApplication).generatedComponent() as StoreComponent
    private inline fun <reified T : Any> get(): T = component.get(T::class.java, local)
    private val account = get<AccountRepository>()

    private fun register(msisdn: String, uuid: String = "") =
        Backend.Account(msisdn, "Pass1!", uuid, "$msisdn@mail.gr").also { backend.accounts[msisdn] = it }

    /** LG1/LB1: after the login, the player's info reaches the broadcast the lobby reads; a failed refresh keeps it. */
    @Test
    fun refreshPlayerInfoAfterLogin() = runBlocking {
        register("306900000401").loyalty = true
        account.login("306900000401", "Pass1!", false)
        val refresh = get<RefreshPlayerInfoUseCase>()

        assertEquals(RefreshPlayerInfoResult.SUCCESS, refresh())
        assertEquals("P000401" to "306900000401", broadcast.playerId() to broadcast.msisdn())
        assertEquals(true, broadcast.isLoyaltyUser())

        backend.down += "retailapi.example/byod/players/info"
        try {
            assertEquals(RefreshPlayerInfoResult.FAILURE, refresh.refresh())
        } finally {
            backend.down.clear()
        }
        assertEquals("P000401", broadcast.playerId())
    }

    /** LB1: the lobby's existence check broadcasts the player's loyalty; the backend's refusals become results. */
    @Test
    fun lobbyChecksThePlayerOnThisDevice() = runBlocking {
        register("306900000402", uuid = "device-1").loyalty = true
        val check = get<CheckUserExistenceUseCase>()

        assertEquals(ExistenceResult.SUCCESS, check("306900000402", "device-1"))
        assertEquals(true, broadcast.isLoyaltyUser())
        assertEquals(ExistenceResult.NOT_MATCHED_UUID, check("306900000402", "device-2"))
        assertEquals(ExistenceResult.BYOD_NOT_FOUND, check("306900000999", "device-1"))
    }

    /** LB5/LB6: the anniversary campaign of the saved player; the backend down is an error. */
    @Test
    fun lobbyFetchesAndJoinsTheAnniversary() = runBlocking {
        register("306900000403")
        account.checkMsisdnRegistered("306900000403")
        val lobby = get<LobbyDataSourceImpl>()

        assertEquals(0, lobby.fetchAnniversary("lotto", 0, "R1").alreadySet)
        val joined = lobby.fetchAnniversary("lotto", 1, "R1")
        assertEquals("AN-0403" to "/anniversary/claimed.png", joined.userKey to joined.label())

        backend.down += "retailapi.example/lotto_anniversary"
        try {
            assertEquals("SERVICE_UNAVAILABLE", StandIn.failure { lobby.fetchAnniversary("lotto", 0, "R1") })
        } finally {
            backend.down.clear()
        }
    }

    /** LB2: the lobby's prompt saves the signed-in player's communication prefs; signed out it is refused. */
    @Test
    fun lobbyPromptSavesTheCommunicationPrefs() = runBlocking {
        register("306900000404")
        val change = get<ChangeCommunicationPrefsUseCase>()
        val sms = listOf(CommunicationPref("COMMERCIAL", "OFFERS", null, CommunicationChannel.SMS, true))

        assertEquals(ResultOutcome.FAILURE, change(sms))
        account.login("306900000404", "Pass1!", false)
        assertEquals(ResultOutcome.SUCCESS, change(sms))
        assertEquals(sms, account.fetchCommunicationPreferences("P000404"))
    }

    /** ON7: the SMS code moves the account to this device; a wrong code is refused. */
    @Test
    fun otpMovesTheAccountToThisDevice() = runBlocking {
        val player = register("306900000405", uuid = "old-device")
        account.sendOtp("306900000405")

        assertEquals("OTP_VERIFICATION_FAILED", StandIn.failure { account.confirmMsisdn("306900000405", "0000") })
        account.confirmMsisdn("306900000405", backend.otps.getValue("306900000405"))
        assertNotEquals("old-device", player.uuid)
        assertEquals(ExistenceResult.SUCCESS, get<CheckUserExistenceUseCase>()("306900000405", player.uuid))
    }
}
