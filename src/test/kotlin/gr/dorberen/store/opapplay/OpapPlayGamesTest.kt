/*
 * Seeds two categories, a vendor and two games in the play endpoints, then opens the Games section
 * behind the card login through openWithCard. It checks that a category filter hides the other
 * category's game, and that a game's details show its paylines, highest win and category.
 */
package gr.dorberen.store.opapplay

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

/** OP4 the games and their filters; OP5 a game's details. */
@RunWith(RobolectricTestRunner::class)
class OpapPlayGamesTest {
    private val backend = Backend.start()

    @Test
    fun gamesFilterByCategoryAndOpenTheirDetails() {
        OpapPlayEndpoints.categories[901] = "Fruits"
        OpapPlayEndpoints.categories[902] = "Egypt"
        OpapPlayEndpoints.vendors[801] = "Reelmakers"
        // The fields asserted below come from here: 20 shows as the paylines and 8000 as a highest
        // win of €8.000,00.
        OpapPlayEndpoints.games.add(OpapPlayEndpoints.Game(7001, "Cherry Bells", 901, 801, 20, 8000, "0,20"))
        OpapPlayEndpoints.games.add(OpapPlayEndpoints.Game(7002, "Pharaoh Gold", 902, 801, 40, 4000, "0,40"))
        OpapPlayEndpoints.register("70000031", "3131")
        val (activity, nav) = appGraph(R.id.opapPlayLobbyFragment)
        openWithCard(activity, "Games", "70000031", "3131")
        Screen.await(activity, "Pharaoh Gold")
        assertTrue(Screen.texts(activity).contains("Cherry Bells"))

        Screen.click(activity, "Fruits")
        Screen.click(activity, "Apply filters")
        // Only Fruits, category 901, is applied, so Pharaoh Gold in category 902 drops out of the
        // list.
        assertFalse(Screen.texts(activity).contains("Pharaoh Gold"))
        Screen.click(activity, "Cherry Bells")
        Screen.await(activity, "Cherry Bells on Reelmakers machines")
        val texts = Screen.texts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("Paylines", "20", "Highest win", "€8.000,00", "Fruits")))
        Screen.click(activity, "Home")
        // Home returns to the games list, the screen below the details.
        assertEquals(R.id.opapPlayGamesFragment, nav.currentDestination?.id)
    }
}
