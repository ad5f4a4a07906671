package gr.dorberen.store.inbox

import android.content.Intent
import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModelProvider
import gr.dorberen.store.Screen
import gr.dorberen.store.StoreApplication
import gr.dorberen.store.StoreComponent
import gr.dorberen.store.data.StandIn
import gr.dorberen.store.domain.game.OpapGame
import gr.dorberen.store.ui.inbox.InboxViewModel
import gr.dorberen.store.ui.chatbot.viewmodel.ChatbotViewModel
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.stub.InboxEndpoints
import gr.dorberen.store.ui.app.AppActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.ChatbotTokenService
import unnamed.DeeplinkWebViewClient
import unnamed.InboxContent
import unnamed.InboxMessage2
import unnamed.LobbyMessageMapper
import unnamed.MessageView
import unnamed.OnboardingApi
import unnamed.ResultLoader
import unnamed.SessionService
import unnamed.StoreTheme

@RunWith(RobolectricTestRunner::class)
class InboxTest {
    private val activity by lazy { Robolectric.buildActivity(AppActivity::class.java).setup().get() }
    private val component get() = (activity.application as StoreApplication).generatedComponent() as StoreComponent

    /** The app's inbox utility (the push SDK's) syncs the mailbox; the inbox lists it; a delete reaches the backend. */
    @Test
    fun inboxListsTheMailboxAndDeletes() {
        Backend.start()
        InboxEndpoints.messages += listOf(
            InboxEndpoints.Message(71, "Kino jackpot tonight", "<p>Play</p>", 1_765_000_000),
            InboxEndpoints.Message(72, "Your reward is ready", "<p>Claim</p>", 1_765_100_000),
        )
        val loader = component.get(ResultLoader::class.java)
        var shown: List<InboxMessage2>? = null
        loader.getMessagesFromPribeLix(object : MessageView {
            override fun showMessage(message: String) = error(message)
            override fun showMessages(messages: List<InboxMessage2>, deepLinkMessage: InboxMessage2?) { shown = messages }
        })
        for (i in 0 until 250) { Screen.idle(); if (shown != null) break; Thread.sleep(20) }

        val items = component.get(LobbyMessageMapper::class.java).fromEvents(true, shown!!)
        activity.setContent { StoreTheme { InboxContent(items, {}, {}) } }
        Screen.idle()
        assertTrue(Screen.texts(activity).containsAll(listOf("Kino jackpot tonight", "Your reward is ready")))

        loader.deleteMessage(shown!!.first { it.msgId == 71L })
        for (i in 0 until 250) { if (InboxEndpoints.messages.first { it.id == 71L }.deleted) break; Thread.sleep(20) }
        assertTrue(InboxEndpoints.messages.first { it.id == 71L }.deleted)
    }

    /** Links in a rich message or the chat: an app link goes whole to the deep link handling, `link` opens outside, others nowhere. */
    @Test
    fun webViewLinksRouteByKind() {
        val deeplinks = mutableListOf<String>()
        val links = mutableListOf<String>()
        val client = DeeplinkWebViewClient(deeplinks::add, links::add)
        val app = "examplestore://actions?deeplink=tipster"
        assertTrue(client.shouldOverrideUrlLoading(null, app))
        assertTrue(client.shouldOverrideUrlLoading(null, "examplestore://actions?link=https://help.example/faq"))
        assertTrue(client.shouldOverrideUrlLoading(null, "https://elsewhere.example/"))
        assertEquals(listOf(app), deeplinks)
        assertEquals(listOf("https://help.example/faq"), links)
    }

    /** The chat opens on the chat page with the token the token service gives the saved player; a chat resumed restarts. */
    @Test
    fun chatOpensWithThePlayersToken() {
        val retrofit = StandIn.retrofit()
        val prefs = component.get(android.content.SharedPreferences::class.java).apply { edit().putString("PREFS_PLAYER_ID", "P-77").commit() }
        val local = listOf(StandIn.retrofit("https://chatapi.lottery.example/").create(ChatbotTokenService::class.java),
            retrofit.create(OnboardingApi::class.java), retrofit.create(SessionService::class.java), prefs)
        val url = component.get(ChatbotViewModel::class.java, local).apply { loadChatbotUrl(false) }.uiStateFlow.value.url
        for (i in 0 until 250) { Screen.idle(); if (url.value.isNotEmpty()) break; Thread.sleep(20) }
        assertTrue(url.value, url.value.endsWith("&token=chat-P-77&Restart"))
    }

    /** A push's app link routes by its path; a gated one asks for login first and runs when the login comes back. */
    @Test
    fun deeplinksRouteAndWaitForLogin() {
        val vm = ViewModelProvider(activity)[InboxViewModel::class.java]
        val seen = mutableListOf<String>()
        vm.getGameIds().observeForever { seen += it }
        vm.getNavigationEvents().observeForever { seen += it.second!!.getString("requestKey")!! }
        vm.getDeeplinkPaths().observeForever { seen += it }
        vm.handleIntent(Intent().putExtra("deeplink", "examplestore://actions?deeplink=game/lotto"))
        vm.handleIntentDeeplink("examplestore://actions?deeplink=wallet")
        vm.flushPending()
        assertEquals(listOf(OpapGame.LOTTO.gameId, "LOGIN_REQUEST_KEY_INBOX", "examplestore://wallet"), seen)
    }
}
