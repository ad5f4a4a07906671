package gr.dorberen.store.shell

import android.os.Bundle
import gr.dorberen.store.ui.app.AppActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** SH3: the app shell's close-app rule (AppViewModel.checkAppStart through AppActivity). */
@RunWith(RobolectricTestRunner::class)
class AppLifecycleTest {
    @Test
    fun anAppStartedAgainFromSavedStateCloses() {
        val first = Robolectric.buildActivity(AppActivity::class.java).setup()
        val state = Bundle().also { first.saveInstanceState(it) }
        // A configuration change keeps the view model: the app goes on.
        assertFalse(first.recreate().get().isFinishing)

        // Started again from the saved state with a new view model: the app closes.
        val restored = Robolectric.buildActivity(AppActivity::class.java).setup(state).get()
        assertTrue(restored.isFinishing)
    }
}
