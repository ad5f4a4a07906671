/*
 * Covers the play lobby's card-protected sections. openWithCard, which the games test in this
 * package also uses, taps a section, fills in the card login and taps the section again once the
 * login is gone, because a successful login returns to the lobby. The tests seed cards, limits and
 * jackpot wins in the play endpoints and open the lobby with appGraph. They then check the
 * formatted amounts, followed by Home, Back and logout navigation.
 */
package gr.dorberen.store.opapplay

import android.content.pm.ActivityInfo
import gr.dorberen.store.R
import gr.dorberen.store.Screen
import gr.dorberen.store.lobby.appGraph
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.stub.OpapPlayEndpoints
import gr.dorberen.store.ui.app.AppActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The play lobby's [section], opened behind the card login. */
fun openWithCard(activity: AppActivity, section: String, cardId: String, password: String) {
    Screen.await(activity, section)
    Screen.click(activity, section)
    Screen.await(activity, "Log in with your Play card")
    Screen.type(activity, cardId, "Card number")
    Screen.type(activity, password, "Card password")
    Screen.click(activity, "Log in")
    // Polls, within the given bound, until the login title is no longer on screen, which means the
    // dialog has closed.
    Screen.idleWhile(100, 30) { Screen.texts(activity).contains("Log in with your Play card") }
    // The login leaves the player on the lobby, so the section is tapped again to open it.
    Screen.click(activity, section)
}

/** OP3 the card's player info and limits, home and logout; OP6 the jackpots; OP7 the live jackpot stream. */
@RunWith(RobolectricTestRunner::class)
class OpapPlayCardTest {
    private val backend = Backend.start()

    @Test
    fun playerInfoShowsBalanceAndLimitsAndLogsOut() {
        OpapPlayEndpoints.register("70000011", "1111")
        // Balance and money limits are in cents: a balance of 1250 shows as €12,50 and a daily
        // money limit of 5000 as €50,00. The weekly time limit of 600 shows as 600 min.
        OpapPlayEndpoints.cards.getValue("70000011").apply {
            balance = 1250
            limits["DAILY_MONEY"] = 5000
            limits["WEEKLY_TIME"] = 600
        }
        val (activity, nav) = appGraph(R.id.opapPlayLobbyFragment)
        openWithCard(activity, "My card", "70000011", "1111")
        Screen.await(activity, "€12,50")
        val texts = Screen.texts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("PC70000011", "Daily money limit", "€50,00", "Weekly time limit", "600 min")))

        Screen.click(activity, "Home")
        assertEquals(R.id.opapPlayLobbyFragment, nav.currentDestination?.id)
        Screen.click(activity, "My card")
        Screen.await(activity, "PC70000011")
        Screen.click(activity, "Log out")
        // Logging out also returns to the lobby, and the next tap on My card asks for the card
        // login again.
        assertEquals(R.id.opapPlayLobbyFragment, nav.currentDestination?.id)
        Screen.click(activity, "My card")
        Screen.await(activity, "Log in with your Play card")
    }

    @Test
    fun jackpotsAddUpWhatWasPaid() {
        OpapPlayEndpoints.register("70000012", "2222")
        // Gold pays 1,000,000 cents, shown as €10.000,00. The two silver wins add up to 75,000,
        // shown as €750,00 with 2 winners. All three together give 1,075,000, shown as €10.750,00
        // with 3 winners.
        OpapPlayEndpoints.jackpotWins.add(OpapPlayEndpoints.JackpotWin("GOLD", 1_000_000))
        OpapPlayEndpoints.jackpotWins.add(OpapPlayEndpoints.JackpotWin("SILVER", 50_000))
        OpapPlayEndpoints.jackpotWins.add(OpapPlayEndpoints.JackpotWin("SILVER", 25_000))
        val (activity, nav) = appGraph(R.id.opapPlayLobbyFragment)
        openWithCard(activity, "Jackpots", "70000012", "2222")
        Screen.await(activity, "All jackpots")
        val texts = Screen.texts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("Gold", "€10.000,00", "Silver", "2 winners", "€750,00", "3 winners", "€10.750,00")))
        Screen.click(activity, "Back")
        assertEquals(R.id.opapPlayLobbyFragment, nav.currentDestination?.id)
    }

    @Test
    fun liveStreamRunsItsControlsInLandscape() {
        val (activity, nav) = appGraph(R.id.opapPlayLobbyFragment)
        Screen.await(activity, "Jackpots")
        nav.navigate(R.id.opapPlayJackpotLiveFragment)
        Screen.await(activity, "Live jackpot draw")
        // Opening the live draw makes the activity request landscape orientation.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.requestedOrientation)
        Screen.click(activity, "Pause")
        Screen.await(activity, "Play")
        // After pausing, Pause is no longer among the on-screen texts.
        assertFalse(Screen.texts(activity).contains("Pause"))
        Screen.click(activity, "Play")
        Screen.await(activity, "Pause")
        Screen.click(activity, "Back")
        assertEquals(R.id.opapPlayLobbyFragment, nav.currentDestination?.id)
    }
}
