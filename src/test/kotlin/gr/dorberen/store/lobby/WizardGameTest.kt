/*
 * Opens the wizard-game sheet with a game id and listens for the sheet's result. It then presses
 * start and expects a true result and an empty back stack.
 */
package gr.dorberen.store.lobby

import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import gr.dorberen.store.R
import gr.dorberen.store.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** LB10: the wizard-game sheet of the app graph names the game and answers its caller. */
@RunWith(RobolectricTestRunner::class)
class WizardGameTest {
    @Test
    fun offersTheGameAndReturnsTheChoice() {
        val (activity, nav) = appGraph(R.id.wizardGameDialogFragment, bundleOf("opapGameId" to "1100"))
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        var result: Boolean? = null
        // The listener is registered on the nav host's child fragment manager, which holds the
        // destinations' fragments. The activity as lifecycle owner keeps the listener active for
        // the whole test.
        host.childFragmentManager.setFragmentResultListener("WIZARD_GAME_REQUEST_KEY", activity) { _, bundle ->
            result = bundle.getBoolean("WIZARD_GAME_RESULT")
        }
        Screen.idle()
        assertTrue(Screen.texts(activity).contains("Play the KINO wizard game"))

        Screen.click(activity, "Start the wizard game")
        assertEquals(true, result)
        assertEquals(null, nav.currentBackStackEntry)
    }
}
