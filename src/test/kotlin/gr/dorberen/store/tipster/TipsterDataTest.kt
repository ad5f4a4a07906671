package gr.dorberen.store.tipster

import gr.dorberen.store.StoreApplication
import gr.dorberen.store.StoreComponent
import gr.dorberen.store.data.StandIn
import gr.dorberen.store.domain.tipster.entity.onboarding.TipsterNicknameAlreadyExistsException
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.stub.LobbyEndpoints
import gr.dorberen.store.stub.TipsterEndpoints
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.AccountRepository
import unnamed.GetTipsterSetupUseCase
import unnamed.LobbySetupStore
import unnamed.NicknameUpdater
import unnamed.TipsterRemoteService
import unnamed.TipsterSetupStore

/** The tipster data the lobby and the tipster screens use, built by the app's component (TipsterApi over Retrofit) against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class TipsterDataTest {
    private val component = (RuntimeEnvironment.getApplication() as StoreApplication).generatedComponent() as StoreComponent
    private inline fun <reified T : Any> get(): T = component.get(T::class.java)

    private fun signIn(msisdn: String) = runBlocking {
        Backend.Account(msisdn, "Pass1!", "", null).also { StandIn.backend.accounts[msisdn] = it }
        get<AccountRepository>().login(msisdn, "Pass1!", false)
    }

    /** LB1 tipster tile: a tipster's set-up, avatars, teams and hot bets reach the tipster store and the lobby proceeds; signed out, the tipster API refuses. */
    @Test
    fun lobbyTipsterSetUpProceeds() = runBlocking {
        assertEquals("UNAUTHORIZED", StandIn.failure { get<TipsterRemoteService>().getAvatars() })
        signIn("306900000601")
        LobbyEndpoints.tipsters["306900000601"] = "Ace"
        TipsterEndpoints.hotBets["O601"] = mapOf("eventRef" to "E601", "occurrences" to 3)
        var proceeded = false
        get<GetTipsterSetupUseCase>()(proceed = { proceeded = true }, tipsterUserNotFound = {}, tipsterUserCanNotRegister = {})
        val store = get<TipsterSetupStore>()
        assertTrue(proceeded)
        assertEquals(3 to 3, store.avatars.size to store.teams.size)
        assertTrue(store.hotBetsState.value!!.betGroups.any { it.outcome.outcomeRef == "O601" && it.occurrences == 3L })
    }

    /** TP2: the onboarding's nickname step takes a free nickname and the player becomes a tipster; one another player holds is refused. */
    @Test
    fun onboardingTakesAFreeNicknameOnly() = runBlocking {
        signIn("306900000602")
        LobbyEndpoints.tipsters["306900000699"] = "Taken"
        val create = get<NicknameUpdater>()
        assertTrue(runCatching { create("taken") }.exceptionOrNull() is TipsterNicknameAlreadyExistsException)
        create("Fresh")
        assertEquals("Fresh", LobbyEndpoints.tipsters["306900000602"])
        assertTrue(get<LobbySetupStore>().setup.value.isTipster)
    }
}
