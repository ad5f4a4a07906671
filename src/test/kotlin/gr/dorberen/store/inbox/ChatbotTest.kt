/*
 * Drives the chatbot dialog in a Robolectric app against the stub backend. openChat registers an
 * account, logs in through the lobby and waits until the lobby has stored the player id in shared
 * preferences. It then navigates to the dialog and returns its one fragment. The tests reach the
 * dialog's WebView by walking its window's view tree, or tap header icons through the Compose
 * semantics tree found under that window. The dashboard view model's chat-button visibility is
 * what both tests check once the dialog closes.
 */
package gr.dorberen.store.inbox

import android.content.Intent
import android.content.SharedPreferences
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import gr.dorberen.store.R
import gr.dorberen.store.Screen
import gr.dorberen.store.StoreApplication
import gr.dorberen.store.StoreComponent
import gr.dorberen.store.login.host
import gr.dorberen.store.lobby.appGraph
import gr.dorberen.store.lobby.logInFromLobby
import gr.dorberen.store.lobby.openLobby
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.ui.DashboardGeneralViewModel
import gr.dorberen.store.ui.app.AppActivity
import gr.dorberen.store.ui.chatbot.fragment.ChatbotDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** CB1: the chatbot dialog, opened where the dashboard's chat button sends it (chatBotDialogFragment), for a logged-in player. */
@RunWith(RobolectricTestRunner::class)
class ChatbotTest {
    private val backend = Backend.start()
    private val app = appGraph(R.id.appFragment)
    private val activity = app.first
    /**
     * A getter, so each read asks ViewModelProvider for the DashboardGeneralViewModel scoped to
     * the activity.
     */
    private val dashboard get() = ViewModelProvider(activity)[DashboardGeneralViewModel::class.java]

    private fun openChat(): ChatbotDialogFragment {
        backend.accounts["306900000271"] = Backend.Account("306900000271", "Pass1!xy", "", null)
        // the lobby the login lands on saves the player's id, which the chat's token names
        logInFromLobby(activity, app.second, "6900000271")
        openLobby(activity, app.second)
        Screen.await(activity, "€20,00")
        // the lobby saves the id after its set-up shows
        val prefs = ((activity.application as StoreApplication).generatedComponent() as StoreComponent).get(SharedPreferences::class.java)
        // Polls until a non-empty id is stored, so the dialog is opened only once the id its token
        // names is there.
        Screen.awaitValue { prefs.getString("PREFS_PLAYER_ID", null)?.takeIf { it.isNotEmpty() } }
        activity.host().navController.navigate(R.id.chatBotDialogFragment)
        Screen.idle()
        // single() fails the test if the dialog is missing or shown more than once.
        return activity.host().childFragmentManager.fragments.filterIsInstance<ChatbotDialogFragment>().single()
    }

    /**
     * Pre-order walk: the view itself, then every child's subtree in turn; a view that is not a
     * group yields only itself.
     */
    private fun views(view: View): Sequence<View> = sequenceOf(view) + ((view as? ViewGroup)?.children?.flatMap(::views) ?: emptySequence())

    /**
     * Searches the dialog's own window rather than the activity's, and requires exactly one
     * WebView in it.
     */
    private fun webView(chat: ChatbotDialogFragment) = views(chat.requireDialog().window!!.decorView).filterIsInstance<WebView>().single()

    /** Taps the chat header's icon described as [description]. */
    private fun tapIcon(chat: ChatbotDialogFragment, description: String) {
        fun nodes(node: SemanticsNode): Sequence<SemanticsNode> = sequenceOf(node) + node.children.asSequence().flatMap(::nodes)
        // Finds the first node, in any unmerged Compose tree under the dialog, whose content
        // description contains the given text.
        var node: SemanticsNode? = views(chat.requireDialog().window!!.decorView).filterIsInstance<ViewRootForTest>()
            .flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
            .first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true }
        // The described icon may not carry the click itself, so this climbs to the nearest
        // ancestor with an OnClick action.
        while (node != null && SemanticsActions.OnClick !in node.config) node = node.parent
        // Invokes the click action directly instead of sending touches; the idle that follows lets
        // the resulting navigation run.
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        Screen.idle()
    }

    /** The chat page opens with the player's token; an outside link opens in a custom tab, an app link goes back to AppActivity with the chat button shown. */
    @Test
    fun theChatOpensWithThePlayersTokenAndRoutesItsLinks() {
        val chat = openChat()
        // Polls the last loaded URL until it carries a chat token, then checks the token is this
        // player's.
        val url = Screen.awaitValue { shadowOf(webView(chat)).lastLoadedUrl?.takeIf { "token=chat-" in it } }
        assertTrue(url, url.contains("token=chat-P000271"))

        val client = shadowOf(webView(chat)).webViewClient
        // Calls the WebView client as the page would on a link: a link parameter opens that
        // outside URL as a new activity.
        client.shouldOverrideUrlLoading(webView(chat), "examplestore://actions?link=https://help.example/faq")
        assertEquals("https://help.example/faq", shadowOf(activity).nextStartedActivity.dataString)

        val appLink = "examplestore://actions?deeplink=menu"
        // A deeplink parameter relaunches AppActivity with ACTION_VIEW and the whole link as its
        // data.
        client.shouldOverrideUrlLoading(webView(chat), appLink)
        val relaunch = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to appLink, relaunch.action to relaunch.dataString)
        assertEquals(AppActivity::class.java.name, relaunch.component!!.className)
        assertTrue(dashboard.getChatBotVisible().value)
    }

    /** Minimised, the dialog closes and the chat button shows; closed, it asks first and the button hides. */
    @Test
    fun minimiseKeepsTheButtonAndEndingTheChatHidesIt() {
        // Minimising closes the dialog with no confirmation and leaves the button shown.
        tapIcon(openChat(), activity.getString(unnamed.R.string.chatbot_minimize_button_content_description))
        assertTrue(activity.host().childFragmentManager.fragments.none { it is ChatbotDialogFragment })
        assertTrue(dashboard.getChatBotVisible().value)

        // The first dialog is gone, so the chat is opened again and its fragment looked up anew.
        activity.host().navController.navigate(R.id.chatBotDialogFragment)
        Screen.idle()
        val chat = activity.host().childFragmentManager.fragments.filterIsInstance<ChatbotDialogFragment>().single()
        tapIcon(chat, activity.getString(unnamed.R.string.chatbot_close_button_content_description))
        // Ending the chat asks first: the confirmation's title must show before its close button
        // is tapped.
        Screen.await(activity, activity.getString(unnamed.R.string.chatbot_close_confirmation_title))
        Screen.click(activity, activity.getString(unnamed.R.string.chatbot_close_confirmation_close_button))
        assertTrue(activity.host().childFragmentManager.fragments.none { it is ChatbotDialogFragment })
        assertFalse(dashboard.getChatBotVisible().value)
    }
}
