package gr.dorberen.store.inbox

import android.os.SystemClock
import android.util.Base64
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.children
import gr.dorberen.store.R
import gr.dorberen.store.Screen
import gr.dorberen.store.domain.game.OpapGame
import gr.dorberen.store.login.host
import gr.dorberen.store.login.logIn
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.stub.InboxEndpoints
import gr.dorberen.store.ui.app.AppActivity
import gr.dorberen.store.ui.inbox.InboxFragment
import gr.dorberen.store.ui.inbox.richinbox.RichInboxDialogFragment
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** IN1/IN2: the inbox (the More menu's Inbox) over the push SDK's mailbox at the stand-in, and a rich message. */
@RunWith(RobolectricTestRunner::class)
class InboxTest {
    init { Backend.start() }
    private val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
    private val nav get() = activity.host().navController

    private fun message(id: Long, subject: String, content: String = "<p>$subject</p>") =
        InboxEndpoints.Message(id, subject, content, System.currentTimeMillis() / 1000 - 3600).also { InboxEndpoints.messages += it }

    /** The More menu's Inbox tile opens the inbox. */
    private fun openInbox() {
        nav.navigate(R.id.moreMenuFragment)
        Screen.await(activity, activity.getString(R.string.inbox))
        Screen.click(activity, activity.getString(R.string.inbox))
    }

    private fun views(view: View): Sequence<View> = sequenceOf(view) + ((view as? ViewGroup)?.children?.flatMap(::views) ?: emptySequence())

    private fun nodes(node: SemanticsNode): Sequence<SemanticsNode> = sequenceOf(node) + node.children.asSequence().flatMap(::nodes)

    /** Drags the inbox row showing [text] from the right edge to the left one, as a finger would. */
    private fun swipeAway(text: String) {
        val root = views(activity.window.decorView).filterIsInstance<ViewRootForTest>().first { root ->
            nodes(root.semanticsOwner.unmergedRootSemanticsNode).any { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }
        }
        val row = nodes(root.semanticsOwner.unmergedRootSemanticsNode).first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }
        val y = row.boundsInRoot.center.y
        val from = root.view.width - 5f
        val down = SystemClock.uptimeMillis()
        fun send(action: Int, x: Float, at: Long) = MotionEvent.obtain(down, at, action, x, y, 0).let { root.view.dispatchTouchEvent(it); it.recycle() }
        send(MotionEvent.ACTION_DOWN, from, down)
        for (i in 1..10) send(MotionEvent.ACTION_MOVE, from - (from - 5f) * i / 10, down + 16L * i)
        send(MotionEvent.ACTION_UP, 5f, down + 176)
        repeat(10) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }
    }

    /** IN1: the inbox lists the mailbox; its refresh shows what came since; a row swiped away is deleted at the backend. */
    @Test
    fun theInboxListsRefreshesAndDeletes() {
        message(81, "Kino jackpot tonight")
        val reward = message(82, "Your reward is ready")
        openInbox()
        Screen.awaitLaidOut(activity, "Kino jackpot tonight")
        Screen.awaitLaidOut(activity, "Your reward is ready")
        assertEquals(R.id.inbox, nav.currentDestination!!.id)

        message(83, "Draw results are in")
        val inbox = activity.host().childFragmentManager.fragments.filterIsInstance<InboxFragment>().single()
        inbox.requireView().findViewById<View>(R.id.actionImg).performClick()
        Screen.awaitLaidOut(activity, "Draw results are in")

        swipeAway("Your reward is ready")
        Screen.idleWhile(250, 20) { !reward.deleted }
        assertTrue(reward.deleted)
    }

    /** IN2: a message opens in the rich message sheet (its HTML, read at the backend); its outside link opens a custom tab, its app link the screen it names. */
    @Test
    fun aRichMessageShowsItsHtmlAndFollowsItsLinks() {
        val offers = message(84, "Spring offers", "<p>See <a href=\"examplestore://actions?deeplink=menu\">the menu</a></p>")
        openInbox()
        Screen.awaitLaidOut(activity, "Spring offers")
        Screen.click(activity, "Spring offers")
        assertEquals(R.id.messageDetail, nav.currentDestination!!.id)
        val sheet = activity.host().childFragmentManager.fragments.filterIsInstance<RichInboxDialogFragment>().single()
        val web = sheet.requireView().findViewById<WebView>(R.id.webview)
        val html = Screen.awaitValue { shadowOf(web).lastLoadData }
        assertEquals(offers.content, String(Base64.decode(html.data, Base64.DEFAULT)))
        Screen.idleWhile(250, 20) { !offers.read }
        assertTrue(offers.read)

        val links = shadowOf(web).webViewClient
        links.shouldOverrideUrlLoading(web, "examplestore://actions?link=https://offers.example/spring")
        assertEquals("https://offers.example/spring", shadowOf(activity).nextStartedActivity.dataString)
        links.shouldOverrideUrlLoading(web, "examplestore://actions?deeplink=menu")
        Screen.idle()
        assertEquals(R.id.moreMenuFragment, nav.currentDestination!!.id)
    }

    /** IN3: a rich message's app links go where their paths lead: a game's results, the ticket scanner, the scratch page outside, the lobby; a gated one (Kino play) asks a logged-out player to log in, then opens. */
    @Test
    fun appLinksGoWhereTheirPathsLead() {
        message(85, "Where to next")
        openInbox()
        fun follow(path: String) {
            nav.popBackStack(R.id.inbox, false)
            Screen.awaitLaidOut(activity, "Where to next")
            Screen.click(activity, "Where to next")
            val web = activity.host().childFragmentManager.fragments.filterIsInstance<RichInboxDialogFragment>().single()
                .requireView().findViewById<WebView>(R.id.webview)
            shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "examplestore://actions?deeplink=$path")
            Screen.idle()
        }
        follow("game/lotto")
        assertEquals(R.id.pastDrawsFragment, nav.currentDestination!!.id)
        assertEquals(OpapGame.LOTTO.gameId, nav.currentBackStackEntry!!.arguments!!.getString("gameId"))
        follow("scan")
        assertEquals(R.id.scanTicketDialogFragment, nav.currentDestination!!.id)
        assertEquals("FIND_WINNINGS_ACTION", nav.currentBackStackEntry!!.arguments!!.getString("action"))
        follow("game/scratch")
        assertTrue(generateSequence { shadowOf(activity).nextStartedActivity }.any { it.dataString == activity.getString(unnamed.R.string.scratchMessage) })

        Backend.start().accounts["306900000285"] = Backend.Account("306900000285", "Pass1!xy", "", null)
        follow("game/kino/play")
        Screen.await(activity, "Forgot your password?")
        activity.logIn("6900000285", "Pass1!xy")
        Screen.await(activity, "Quick login")
        Screen.click(activity, "Later")
        Screen.click(activity, activity.getString(unnamed.R.string.quickLoginCancelDialogConfirm))
        Screen.awaitValue { nav.currentDestination!!.id.takeIf { it == R.id.playFragment } }
        follow("lobby")
        // (the lobby may put its join prompt over itself at once)
        assertTrue(nav.currentBackStack.value.any { it.destination.id == R.id.lobbyFragment })
    }

    /** IN4: a mailbox entry without an id is skipped; the rest of the inbox shows at once, not after the 30 s download wait. */
    @Test
    fun aMailboxEntryWithoutAnIdDoesNotHoldBackTheInbox() {
        message(86, "Weekend specials")
        val backend = Backend.start()
        backend.route("GET", "api.pribelix.example/inbox/{appKey}/{trackingId}/rich/mailbox") {
            backend.ok(mapOf(
                "notification" to InboxEndpoints.messages.filter { !it.deleted }.map { mapOf<String, Any>("id" to it.id, "read" to 0) } + listOf(mapOf<String, Any>("read" to 0)),
                "synchronisation_complete" to true,
            ))
        }
        try {
            val start = System.nanoTime()
            openInbox()
            Screen.awaitLaidOut(activity, "Weekend specials")
            assertTrue(System.nanoTime() - start < 15_000_000_000)
        } finally {
            InboxEndpoints.install(backend)
        }
    }
}
