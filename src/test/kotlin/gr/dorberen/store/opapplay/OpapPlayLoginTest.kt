/*
 * Checks the play lobby's card login. Tapping a section opens the login dialog as its own
 * destination, Not now returns to the lobby, and the terms link opens a web view with its URL as
 * an argument. Login outcomes are observed through a fragment result listener on the nav host's
 * child fragment manager, and the tests set its flag true only once a login succeeds. A wrong
 * password counts down the attempts, an exclusion bars a card even with the right password, and a
 * failing exclusions endpoint refuses the card.
 */
package gr.dorberen.store.opapplay

import androidx.navigation.fragment.NavHostFragment
import gr.dorberen.store.R
import gr.dorberen.store.Screen
import gr.dorberen.store.lobby.appGraph
import gr.dorberen.store.stub.Backend
import gr.dorberen.store.stub.OpapPlayEndpoints
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** OP1 the play lobby, OP2 the card login behind its sections. */
@RunWith(RobolectricTestRunner::class)
class OpapPlayLoginTest {
    private val backend = Backend.start()

    @Test
    fun lobbySectionAsksForTheCard() {
        val (activity, nav) = appGraph(R.id.opapPlayLobbyFragment)
        Screen.await(activity, "Find a venue")
        Screen.click(activity, "Games")
        Screen.await(activity, "Log in with your Play card")
        assertEquals(R.id.opapPlayLoginDialogFragment, nav.currentDestination?.id)
        Screen.click(activity, "Not now")
        assertEquals(R.id.opapPlayLobbyFragment, nav.currentDestination?.id)
        Screen.click(activity, "Games")
        Screen.click(activity, "Terms and conditions")
        assertEquals(R.id.webViewFragmentActivity, nav.currentDestination?.id)
        assertEquals("https://loyalty.example/play/terms", nav.currentBackStackEntry?.arguments?.getString("url"))
    }

    @Test
    fun cardLoginCountsAttemptsAndShowsExclusions() {
        OpapPlayEndpoints.register("70000001", "1234")
        // The second card carries a family exclusion, given as a type and a start timestamp in
        // milliseconds.
        OpapPlayEndpoints.register(
            "70000002", "5678",
            listOf(mapOf("exclusionType" to "FAMILY_BARRED", "startDate" to 1_700_000_000_000L)),
        )
        val (activity, nav) = appGraph(R.id.opapPlayLobbyFragment)
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        var finished = false
        // The listener is tied to the activity's lifecycle under the login's request key; finished
        // turns true only when the login sends its result.
        host.childFragmentManager.setFragmentResultListener("OPAP_PLAY_LOGIN_REQUEST_KEY", activity) { _, _ -> finished = true }
        fun tryCard(cardId: String, password: String) {
            Screen.click(activity, "Games")
            Screen.await(activity, "Log in with your Play card")
            // With both card fields still empty, Log in starts out disabled.
            assertFalse(Screen.isEnabled(activity, "Log in"))
            Screen.type(activity, cardId, "Card number")
            Screen.type(activity, password, "Card password")
            Screen.click(activity, "Log in")
        }

        tryCard("70000001", "0000")
        // One wrong password leaves 2 attempts.
        Screen.await(activity, "Wrong password. Attempts left: 2")
        Screen.click(activity, "OK")
        Screen.click(activity, "Not now")

        // The right password still fails for a barred card, and no result is sent.
        tryCard("70000002", "5678")
        Screen.await(activity, "Your card is barred from play at your family's request.")
        Screen.click(activity, "OK")
        Screen.click(activity, "Not now")
        assertFalse(finished)

        tryCard("70000001", "1234")
        // The result arrives asynchronously, so the test polls for it before asserting.
        Screen.idleWhile(100, 30) { !finished }
        assertTrue(finished)
        assertEquals(R.id.opapPlayLobbyFragment, nav.currentDestination?.id)
    }

    /** OP2: the exclusions check failing (the play API down) lets no card in; the login says so. */
    @Test
    fun aFailedExclusionCheckLetsNoCardIn() {
        OpapPlayEndpoints.register("70000003", "4321")
        val (activity, _) = appGraph(R.id.opapPlayLobbyFragment)
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        var finished = false
        host.childFragmentManager.setFragmentResultListener("OPAP_PLAY_LOGIN_REQUEST_KEY", activity) { _, _ -> finished = true }
        // Only the exclusions endpoint goes down, while the card and password are correct, so the
        // refusal comes from the failed check. The finally block brings the endpoint back even if
        // an await fails.
        backend.down += "play.example/api/player/exclusions"
        try {
            Screen.click(activity, "Games")
            Screen.await(activity, "Log in with your Play card")
            Screen.type(activity, "70000003", "Card number")
            Screen.type(activity, "4321", "Card password")
            Screen.click(activity, "Log in")
            Screen.await(activity, "The login is not possible right now for technical reasons. Please try again later.")
            assertFalse(finished)
        } finally {
            backend.down -= "play.example/api/player/exclusions"
        }
    }
}
