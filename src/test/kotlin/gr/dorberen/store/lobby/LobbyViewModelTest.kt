package gr.dorberen.store.lobby

import androidx.lifecycle.ViewModelProvider
import gr.dorberen.store.Screen
import gr.dorberen.store.StoreApplication
import gr.dorberen.store.StoreComponent
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.stub.LobbyEndpoints
import gr.dorberen.store.stub.PushEndpoints
import gr.dorberen.store.ui.app.AppActivity
import gr.dorberen.store.ui.lobby.LobbyViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.AccountRepository
import unnamed.LobbyType

/** The lobby's view model through the app's factory, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class LobbyViewModelTest {
    private val backend = Backend.start()
    private val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
    private val component = (activity.application as StoreApplication).generatedComponent() as StoreComponent
    private val lobby get() = ViewModelProvider(activity)[LobbyViewModel::class.java]


    /**
     * LB1, LB3: the lobby of a player who just logged in shows the set-up's games and banners and
     * the news, and names the player to the push SDK (the beacon SDK is started once per JVM, with
     * the first test's context, so its stored ids are not read here).
     */
    @Test
    fun lobbyLoadShowsTheSetUpAndIdentifiesThePlayer() {
        val account = Backend.Account("306900000701", "Pass1!", "", null).also { backend.accounts[it.msisdn] = it }
        LobbyEndpoints.setups[account.msisdn] = LobbyEndpoints.defaultSetup(account) + mapOf("game_order" to listOf("FIREBLAZE", "KINO"))
        runBlocking { component.get(AccountRepository::class.java).login(account.msisdn, account.password, false) }
        val viewModel = lobby
        viewModel.initLobby()

        assertEquals(listOf(LobbyType.FIREBLAZE, LobbyType.KINO), Screen.awaitValue { viewModel.lobbyGames.value?.map { it.type }?.takeIf { it.size == 2 } })
        assertTrue(viewModel.gameStatuses.value!!.any { it.id == "summer" })
        assertEquals("Draw results of the week", Screen.awaitValue { viewModel.topNewsItem.value?.firstOrNull() }.shortTitle)
        // The tracking id goes to the push SDK (its session/tracking-id call), then to the beacon SDK.
        Screen.awaitValue { PushEndpoints.sessions.firstOrNull { it.first == "tracking-id" && "1-${account.playerId}" in it.second } }
    }

    /** LB3: a news article with no main category shows no tag, where a blank one was added for it. */
    @Test
    fun newsWithNoCategoryShowsNoTag() {
        val account = Backend.Account("306900000704", "Pass1!", "", null).also { backend.accounts[it.msisdn] = it }
        runBlocking { component.get(AccountRepository::class.java).login(account.msisdn, account.password, false) }
        val viewModel = lobby
        viewModel.initLobby()

        assertEquals(emptyList<Any>(), Screen.awaitValue { viewModel.topNewsItem.value?.firstOrNull() }.subCategories)
    }
}
