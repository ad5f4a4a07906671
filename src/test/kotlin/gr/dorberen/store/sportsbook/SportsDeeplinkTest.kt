package gr.dorberen.store.sportsbook

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.media3.ui.PlayerView
import androidx.navigation.navOptions
import gr.dorberen.store.R
import gr.dorberen.store.Screen
import gr.dorberen.store.lobby.appGraph
import gr.dorberen.store.lobby.logInFromLobby
import gr.dorberen.store.lobby.openLobby
import gr.dorberen.store.lobby.tapBarItem
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.ui.app.AppActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * SBK18: the app opened by a sportsbook link (the manifest's examplestore://actions?deeplink=...), which the lobby hands
 * the inbox's link handling; the sportsbook's host opens on the page the link names.
 */
@RunWith(RobolectricTestRunner::class)
class SportsDeeplinkTest {
    private val backend = Backend.start()
    private val controller = Robolectric.buildActivity(AppActivity::class.java).setup()
    private val app = appGraph(R.id.appFragment, activity = controller.get())
    private val activity = app.first
    private val nav = app.second

    /**
     * The activity ended after each test, as Android ends it (pause, stop, destroy): the host's pages go with it, and
     * the racing page's player is released, its playback thread ended, before the next test (clearing the content
     * left the host's fragment, and its player, alive).
     */
    @After
    fun close() {
        controller.pause().stop().destroy()
        Screen.idle()
    }

    /** A signed-in player's app, (re)started with [link]: the lobby reads it and opens the sportsbook's host. */
    private fun enter(msisdn: String, link: String) {
        backend.accounts[msisdn] = Backend.Account(msisdn, "Pass1!xy", "", null)
        logInFromLobby(activity, nav, msisdn.removePrefix("30"))
        activity.intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        nav.navigate(R.id.dashboard_graph, null, navOptions { popUpTo(R.id.dashboard_graph) { inclusive = true } })
        Screen.awaitValue { nav.currentDestination?.id?.takeIf { it == R.id.openBetDestination } }
    }

    /**
     * SBK18: a match's link opens its event page (its teams), once the sportsbook's home has fetched its configuration;
     * the home's sections are gone. The link names no status, so the page fetches the upcoming match's markets as a live
     * event's (v1/events/markets): its match result shows.
     */
    @Test
    fun aMatchsLinkOpensItsEventPage() {
        enter("306900003201", "examplestore://actions?deeplink=game/stoixima?gameId=1-3")
        Screen.awaitLaidOut(activity, "Home team 3")
        Screen.awaitLaidOut(activity, "Match result")
        val texts = Screen.texts(activity)
        assertTrue(texts.toString(), "Away team 3" in texts && "Highlights" !in texts)
    }

    /** SBK18/SBK16: the races' link opens the racing page, whose stream section plays the races' stream. */
    @Test
    fun theRacesLinkOpensTheRacingPageWithItsStream() {
        enter("306900003202", "examplestore://actions?deeplink=game/virtuals/racing")
        Screen.awaitLaidOut(activity, "Race stream")
        Screen.awaitLaidOut(activity, "Race 1")
        val player = Screen.awaitValue {
            fun views(view: View): Sequence<View> = sequenceOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())
            views(activity.window.decorView).filterIsInstance<PlayerView>().firstOrNull()
        }
        assertEquals(
            "${System.getProperty("store.backend")}/streams.sportsbook.example/v79/race.mp4",
            player.player!!.currentMediaItem!!.localConfiguration!!.uri.toString(),
        )
    }

    /**
     * SBK16: the lobby's games menu's Virtual sports (its own virtuals_type) opens the sportsbook's virtuals landing. The
     * player is a loyalty member: a non-member's lobby opens the join prompt, a dialog over it, from which the lobby's own
     * actions lead nowhere (on a phone it covers the menu).
     */
    @Test
    fun theLobbysVirtualSportsOpensTheVirtualsLanding() {
        backend.accounts["306900003203"] = Backend.Account("306900003203", "Pass1!xy", "", null).also { it.loyalty = true }
        logInFromLobby(activity, nav, "6900003203")
        openLobby(activity, nav)
        tapBarItem(activity, activity.getString(R.string.lobby_nav_games))
        Screen.click(activity, activity.getString(R.string.lobby_menu_virtuals))
        Screen.awaitValue { nav.currentDestination?.id?.takeIf { it == R.id.openBetDestination } }
        Screen.awaitLaidOut(activity, "Virtual football match 1")
    }
}
