package gr.dorberen.store.lobby

import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import gr.dorberen.store.R
import gr.dorberen.store.Screen
import gr.dorberen.store.ui.app.AppActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** LB10: the wizard-game sheet of the app graph names the game and answers its caller. */
@RunWith(RobolectricTestRunner::class)
class WizardGameTest {
    @Test
    fun offersTheGameAndReturnsTheChoice() {
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        // The host is given the app graph where the start has not yet given it one.
        if (runCatching { host.navController.graph }.isFailure) host.navController.setGraph(R.navigation.nav_app)
        var result: Boolean? = null
        host.childFragmentManager.setFragmentResultListener("WIZARD_GAME_REQUEST_KEY", activity) { _, bundle ->
            result = bundle.getBoolean("WIZARD_GAME_RESULT")
        }
        host.navController.navigate(R.id.wizardGameDialogFragment, bundleOf("opapGameId" to "1100"))
        Screen.idle()
        assertTrue(Screen.texts(activity).contains("Play the KINO wizard game"))

        Screen.click(activity, "Start the wizard game")
        assertEquals(true, result)
        assertTrue(host.navController.currentDestination?.id != R.id.wizardGameDialogFragment)
    }
}
