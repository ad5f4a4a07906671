/*
 * Starts AppActivity under Robolectric through setup() and checks that its application is a
 * StoreApplication and that the activity has reached the RESUMED state.
 */
package gr.dorberen.store

import androidx.lifecycle.Lifecycle
import gr.dorberen.store.ui.app.AppActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppActivityTest {
    @Test
    fun startsThroughTheManifestApplication() {
        val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        assertTrue(activity.application is StoreApplication)
        assertEquals(Lifecycle.State.RESUMED, activity.lifecycle.currentState)
    }
}
