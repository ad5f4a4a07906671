package gr.dorberen.store.shell

import gr.dorberen.store.Screen
import gr.dorberen.store.ui.app.AppActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * SP1: the start runs the splash (AppActivity -> appFragment -> AppNavHost -> splash graph). Under
 * Robolectric the app carries no signing certificate, so the integrity check fails: the splash
 * stops on its blocking alert, and Confirm closes the app.
 */
@RunWith(RobolectricTestRunner::class)
class SplashStartTest {
    @Test
    fun integrityFailureBlocksTheStart() {
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        // The splash animates, then checks: the clock runs until its alert shows (at most a minute).
        for (i in 0 until 300) { Screen.idle(); if (Screen.texts(activity).isNotEmpty()) break; ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS); Thread.sleep(20) }
        assertEquals(listOf("Confirm"), Screen.texts(activity))

        activity.onBackPressedDispatcher.onBackPressed()
        Screen.idle()
        Screen.click(activity, "Confirm")
        assertTrue(activity.isFinishing)
    }
}
